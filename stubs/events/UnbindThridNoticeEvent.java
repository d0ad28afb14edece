// Stand-in for the base SDK's event: the server told the client a third-party sign-in was unbound.
package events;

public class UnbindThridNoticeEvent {
}
