// Stand-in for the base SDK's message manager: posts go onto the app's one event bus (EventBus), so
// its subscribers get them.
package com.yy.mobile;

public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
