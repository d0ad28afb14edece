// Stands in for the protocol SDK's retry policy (timeout ms, retries, back-off multiplier).
package com.yy.core.yyp.retry;

public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        super(timeoutMs, maxRetries, backoff);
    }
}
