// Stands in for the protocol SDK's retry strategy of smart calls: (retries, timeout ms, back-off,
// whether to retry at all); the no-arg form is the default policy.
package com.yy.core.yyp.retry;

public class RetryStrategy extends DefaultRetryPolicy {
    public RetryStrategy() {
        super();
    }

    public RetryStrategy(int retryCount, long timeoutMs, float backoff, boolean retry) {
        super(timeoutMs > 0 ? (int) timeoutMs : DEFAULT_TIMEOUT_MS, retry ? retryCount : 0, backoff);
    }
}
