package core.cloudgamequeue;

import cloudgameprotocol.CancelQueueRes;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the queue cancel. It runs on the main thread and passes the cancel
 * reply, with the same queueing message, to onCancelQueueAndJoinQueue.
 */
class ZennoRioQueueCoreImpl$QueueQuitCallback$CancelResultConsumer implements Consumer<CancelQueueRes> {

    final ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback;

    ZennoRioQueueCoreImpl$QueueQuitCallback$CancelResultConsumer(ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback) {
        this.quitCallback = quitCallback;
    }

    @Override
    public void accept(CancelQueueRes cancelQueueRes) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$32$1", new Object[]{"accept", cancelQueueRes});
        quitCallback.coreImpl.onCancelQueueAndJoinQueue(cancelQueueRes, quitCallback.queueingMessage);
    }
}
