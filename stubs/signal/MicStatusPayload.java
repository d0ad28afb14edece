// Stand-in for the channel plug-in's event payload (type 9): the uid whose mic status changed.
package signal;

import micevent.MicStatusChangeEventArgsWrapper;

public class MicStatusPayload extends MicStatusChangeEventArgsWrapper.Args {
    public final long uid;

    public MicStatusPayload(long uid) {
        super(9);
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
