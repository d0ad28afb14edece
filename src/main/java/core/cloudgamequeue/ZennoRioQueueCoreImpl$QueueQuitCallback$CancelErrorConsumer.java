/*
 * Handles a failed queue cancel that was started from the dialog's OK button. It logs the
 * throwable and then shows a fixed server-error toast through the owning core.
 */
package core.cloudgamequeue;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.log.Logger;

import io.reactivex.functions.Consumer;

class ZennoRioQueueCoreImpl$QueueQuitCallback$CancelErrorConsumer implements Consumer<Throwable> {

    final ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback;

    ZennoRioQueueCoreImpl$QueueQuitCallback$CancelErrorConsumer(ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback) {
        this.quitCallback = quitCallback;
    }

    @Override
    public void accept(Throwable throwable) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$32$2", new Object[]{"accept", throwable});
        Logger.info(
                "ZennoRioQueueCoreImpl",
                "cancelQueueAsFlowable " + throwable
        );
        // The toast text is the same for every failure and does not include the throwable's
        // message.
        quitCallback.coreImpl.toast("服务器异常");
    }
}
