/*
 * Forwards OnFeedbackClassifyEventArgs from the app EventBus to a SuggestClassifyFragment's
 * onFeedbackClassify. Binding subscribes only once, because invoke.compareAndSet lets just the
 * first call through, and events pass on only while invoke is set.
 */
package com.yy.dreamer.feedback.suggest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class SuggestClassifyFragmentEventProxy extends EventProxy<SuggestClassifyFragment> {

    @Override
    public void bindEvent(Object targetObject) {
        SuggestClassifyFragment target = (SuggestClassifyFragment) targetObject;

        registerFeedbackClassify(target);
    }

    @Override
    public void projectEventConsume(Object event) {

        if (invoke.get()) {

            if (event instanceof OnFeedbackClassifyEventArgs) {
                target.onFeedbackClassify((OnFeedbackClassifyEventArgs) event);
            }
        }
    }


    public void registerFeedbackClassify(SuggestClassifyFragment target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The subscription is kept in the base class's mSniperDisposableList.
            mSniperDisposableList.add(EventBus.getDefault().register(
                    OnFeedbackClassifyEventArgs.class, true)
                    .subscribe(mProjectConsumer));

        }
    }
}
