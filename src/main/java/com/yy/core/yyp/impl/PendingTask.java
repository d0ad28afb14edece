/*
 * Runnable carrying a max, a min and an adjustable delay that starts at 10. Each accessor logs its
 * call before reading or writing its field, and run does nothing but log.
 */
package com.yy.core.yyp.impl;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class PendingTask implements Runnable {
    /**
     * Unitless long; nothing in this class schedules the task, so callers decide what the delay
     * means.
     */
    private long delay;
    private int max;
    private int min;

    public PendingTask(int max, int min) {
        this.max = max;
        this.min = min;
        this.delay = 10L;
    }

    public final long getDelay() {
        LogInjectManager.info("Inject_PendingTask", new Object[]{"getDelay"});
        return this.delay;
    }

    public final int getMax() {
        LogInjectManager.info("Inject_PendingTask", new Object[]{"getMax"});
        return this.max;
    }

    public final int getMin() {
        LogInjectManager.info("Inject_PendingTask", new Object[]{"getMin"});
        return this.min;
    }

    public final void setDelay(long delay) {
        LogInjectManager.info("Inject_PendingTask", new Object[]{"setDelay", Long.valueOf(delay)});
        this.delay = delay;
    }

    @Override
    public void run() {
        LogInjectManager.info("Inject_PendingTask", new Object[]{"run"});
    }
}
