/*
 * Subscribes a RiskChallengeWebDialog to WebAnimDismissEvent on the shared EventBus and passes
 * each such event to the dialog's onDismissWebAnimComponentEvent. Registration happens once per
 * proxy through bindEvent, and events are ignored until it has happened.
 */
package core.powercorps;

import webevent.WebAnimDismissEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class RiskChallengeWebDialogEventProxy extends EventProxy {

    public void registerEvents(RiskChallengeWebDialog dialog) {
        // Only the first call wins the compare-and-set, so a second bind keeps the first dialog as
        // target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = dialog;

            mSniperDisposableList.add(EventBus.getDefault().observe(WebAnimDismissEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object obj) {
        registerEvents((RiskChallengeWebDialog) obj);
    }

    public void projectEventConsume(Object obj) {
        if (this.invoke.get()) {
            if (obj instanceof WebAnimDismissEvent) {
                ((RiskChallengeWebDialog) this.target).onDismissWebAnimComponentEvent((WebAnimDismissEvent) obj);
            }
        }
    }

}
