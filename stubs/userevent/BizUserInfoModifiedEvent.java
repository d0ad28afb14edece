// Stand-in for the app's "business user info modified" event: posted on the EventBus when the
// user's own business profile changed, so the user-info cache refetches it.
package userevent;

public class BizUserInfoModifiedEvent {
    @Override
    public String toString() {
        return "BizUserInfoModifiedEvent";
    }
}
