// Stand-in for the channel plug-in's event posted when a member's mic status changes (args.type tells the kind; type 9 carries a signal.MicStatusPayload).
package micevent;

public class MicStatusChangeEventArgsWrapper {
    public static class Args {
        public final int type;

        public Args(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public final Args args;

    public MicStatusChangeEventArgsWrapper(Args args) {
        this.args = args;
    }

    public Args getArgs() {
        return args;
    }
}
