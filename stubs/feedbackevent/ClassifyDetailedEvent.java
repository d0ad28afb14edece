// Stand-in for the host's "feedback sent" event: posted by the feedback service when the server has
// answered a sendFeedback (success with the stored feedback id, or failure with the reason).
package feedbackevent;

public class ClassifyDetailedEvent {
    private final boolean success;
    private final long feedbackId;
    private final String message;

    public ClassifyDetailedEvent(boolean success, long feedbackId, String message) {
        this.success = success;
        this.feedbackId = feedbackId;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public String getMessage() {
        return message;
    }
}
