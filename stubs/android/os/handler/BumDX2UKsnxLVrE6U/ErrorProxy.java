// Stands in for the build tool's injected uncaught-error handler: logs the error that ended a worker.
package android.os.handler.BumDX2UKsnxLVrE6U;

import com.yy.mobile.util.log.Logger;

public final class ErrorProxy {
    private ErrorProxy() {
    }

    public static void handle(Throwable e) {
        Logger.error("ErrorProxy", "uncaught error", e);
    }
}
