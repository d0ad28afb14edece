// Stand-in for the host home page's event "show the subscription half page" (posted on the default
// EventBus by the subscription/listnew route; the home page subscribes to it). It carries no data.
package userarea;

public class UserAreaApi {
}
