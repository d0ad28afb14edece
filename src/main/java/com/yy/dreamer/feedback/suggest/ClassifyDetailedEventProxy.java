/*
 * Binds one SuggestClassifyDetailedFragment to ClassifyDetailedEvent on the EventBus. After the
 * first bindEvent, each such event goes to handleSendFeedbackResult, and events before it are
 * dropped.
 */
package com.yy.dreamer.feedback.suggest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import feedbackevent.ClassifyDetailedEvent;

/**
 * Forwards the feedback service's "feedback sent" event to the form once it is bound.
 */
public class ClassifyDetailedEventProxy extends EventProxy<SuggestClassifyDetailedFragment> {

    @Override
    public void bindEvent(Object targetObject) {
        // The cast comes before the bind check, so a wrong target type throws even after binding.
        SuggestClassifyDetailedFragment target = (SuggestClassifyDetailedFragment) targetObject;
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(
                    ClassifyDetailedEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ClassifyDetailedEvent) {
                target.handleSendFeedbackResult((ClassifyDetailedEvent) event);
            }
        }
    }
}
