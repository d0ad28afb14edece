// Stand-in for the IM plug-in's event "open the chat dialog with uid" (posted on the default EventBus by
// the im/chat-dialog route), with the message to pre-fill.
package com.yy.dreamer.plugin.channelapi;

public class ShowImDialogEvent {
    public final long uid;
    public final String msg;

    public ShowImDialogEvent(long uid, String msg) {
        this.uid = uid;
        this.msg = msg;
    }

    public long getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }
}
