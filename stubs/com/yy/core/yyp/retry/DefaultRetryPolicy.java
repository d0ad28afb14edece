// Stands in for the protocol SDK's default retry policy: timeout, tries and a back-off multiplier;
// each retry grows the timeout by timeout * backoff; past maxRetries the error is thrown.
package com.yy.core.yyp.retry;

import com.yy.core.yyp.error.EntError;

import entproto.EntRetryPolicy;

public class DefaultRetryPolicy implements EntRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF = 1f;

    private int currentTimeout;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoff;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.currentTimeout = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public int timeoutReceive() {
        return currentTimeout;
    }

    @Override
    public void retry(EntError error) throws EntError {
        currentRetryCount++;
        currentTimeout += (int) (currentTimeout * backoff);
        if (currentRetryCount > maxRetries) {
            throw error;
        }
    }
}
