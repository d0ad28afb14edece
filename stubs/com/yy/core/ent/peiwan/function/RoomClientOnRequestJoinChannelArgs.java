// Stand-in for the channel SDK's event "a join-channel request was answered" (EventBus): the error of the
// answer (code 0 = joined; null when there was none).
package com.yy.core.ent.peiwan.function;

public class RoomClientOnRequestJoinChannelArgs {
    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error(" + code + ", " + message + ")";
        }
    }

    private final Error error;

    public RoomClientOnRequestJoinChannelArgs(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
