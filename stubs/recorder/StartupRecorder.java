// Stand-in for the host app's startup-time recorder: markStart keeps the moment the plug-in start ran.
package recorder;

public final class StartupRecorder {
    public static final StartupRecorder instance = new StartupRecorder();

    private volatile long startTime = -1;

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /** -1 until markStart has run. */
    public long getStartTime() {
        return startTime;
    }
}
