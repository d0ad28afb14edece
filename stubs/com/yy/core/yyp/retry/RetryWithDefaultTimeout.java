// Stands in for the protocol SDK's policy used by plain send(): the default timeout, no retry.
package com.yy.core.yyp.retry;

public class RetryWithDefaultTimeout extends DefaultRetryPolicy {
    public RetryWithDefaultTimeout() {
        super(DEFAULT_TIMEOUT_MS, 0, DEFAULT_BACKOFF);
    }
}
