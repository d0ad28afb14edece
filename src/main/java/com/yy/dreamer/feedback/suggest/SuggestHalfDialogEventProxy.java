/*
 * Forwards two EventBus events to a SuggestHalfDialog: ClassifyDetailedEvent goes to
 * onSendFeedback and OnFeedbackClassifyEventArgs to onFeedbackClassify. Registration happens once,
 * guarded by invoke.compareAndSet, and both subscriptions are kept in mSniperDisposableList.
 */
package com.yy.dreamer.feedback.suggest;

import events.ClassifyDetailedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class SuggestHalfDialogEventProxy extends EventProxy<SuggestHalfDialog> {

    @Override
    public void bindEvent(Object targetObject) {
        SuggestHalfDialog target = (SuggestHalfDialog) targetObject;

        registerDialogTarget(target);
    }

    @Override
    public void projectEventConsume(Object event) {

        if (invoke.get()) {

            // The two type checks are separate ifs, and nothing is delivered unless invoke is set.
            if (event instanceof ClassifyDetailedEvent) {
                target.onSendFeedback((ClassifyDetailedEvent) event);
            }
            if (event instanceof OnFeedbackClassifyEventArgs) {
                target.onFeedbackClassify((OnFeedbackClassifyEventArgs) event);
            }
        }
    }


    public void registerDialogTarget(SuggestHalfDialog target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(ClassifyDetailedEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(OnFeedbackClassifyEventArgs.class, true).subscribe(mProjectConsumer));

        }
    }
}
