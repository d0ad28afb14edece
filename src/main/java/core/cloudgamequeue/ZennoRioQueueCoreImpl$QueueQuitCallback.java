/*
 * Listens to an OK/cancel dialog for a queued game, where only OK acts and cancel just logs. OK
 * sends a quit statistic, then asks the core to cancel the queue by playId. The reply comes back
 * on the Android main thread to CancelResultConsumer, or on failure to CancelErrorConsumer. Both
 * consumers reach the core and the message through this object's fields.
 */
package core.cloudgamequeue;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import statistic.StatisticApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.cloudgamequeue.bean.QueueingMessageBean;
import com.garvato.core.CoreManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

class ZennoRioQueueCoreImpl$QueueQuitCallback implements DialogManager.OkCancelListener {

    final ZennoRioQueueCoreImpl coreImpl;

    final QueueingMessageBean queueingMessage;

    ZennoRioQueueCoreImpl$QueueQuitCallback(ZennoRioQueueCoreImpl coreImpl, QueueingMessageBean queueingMessageBean) {
        this.coreImpl = coreImpl;
        this.queueingMessage = queueingMessageBean;
    }

    @Override
    public void onCancel() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$32", new Object[]{"onCancel"});
    }

    @Override
    public void onOk() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$32", new Object[]{"onOk"});
        QueueingMessageBean msg = queueingMessage;

        // With a null message, OK sends no statistic and no cancel request.
        if (msg != null) {

            Map<String, String> map = new HashMap<>();
            map.put("game_id", String.valueOf(msg.gameId));
            map.put("que_exp_src", String.valueOf(coreImpl.queueExpSrc));
            // This path always reports quit cause 1.
            map.put("que_quit_cause", String.valueOf(1));
            CoreManager.getCore(StatisticApi.class).sendEventStatistic("10602", "0002", map);

            // Observing on the main thread lets both consumers touch UI, such as the error toast.
            coreImpl.cancelQueueAsFlowable(msg.playId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ZennoRioQueueCoreImpl$QueueQuitCallback$CancelResultConsumer(this),
                            new ZennoRioQueueCoreImpl$QueueQuitCallback$CancelErrorConsumer(this));
        }
    }
}
