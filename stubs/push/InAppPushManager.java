// Stand-in for the in-app push module's template state: the room template id the host last set
// (0 until a room template is set).
package push;

public final class InAppPushManager {
    private static volatile int templateId;

    private InAppPushManager() {
    }

    public static int getTemplateId() {
        return templateId;
    }

    public static void setTemplateId(int id) {
        templateId = id;
    }
}
