// Stand-in for the host's event "an activity resumed" (EventBus).
package activityevent;

public class ActivityResumeEvent {
}
