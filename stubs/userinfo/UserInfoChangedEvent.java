// Stands in for the app's event: the signed-in user's info changed on the server.
package userinfo;

public class UserInfoChangedEvent {
}
