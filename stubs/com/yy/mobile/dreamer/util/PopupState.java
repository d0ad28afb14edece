// Stand-in for the base SDK's popup flow: the phase a flow task is in (see BaseFlowTask).
package com.yy.mobile.dreamer.util;

public enum PopupState {
    /** Not started by a queue yet. */
    IDLE,
    /** onReady ran; the task prepares (fetches, waits) until it advances. */
    READY,
    /** onRun ran; the task shows its popup until it advances again. */
    RUNNING,
    /** Finished, skipped or timed out; onDone ran. */
    DONE
}
