package core.cloudgamequeue;

import navigation.ChannelNavigator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the queue cancel. It runs on the main thread and passes the returned
 * navigator, with the same queueing message, to onCancelQueueAndJoinQueue.
 */
class ZennoRioQueueCoreImpl$QueueQuitCallback$CancelResultConsumer implements Consumer<ChannelNavigator> {

    final ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback;

    ZennoRioQueueCoreImpl$QueueQuitCallback$CancelResultConsumer(ZennoRioQueueCoreImpl$QueueQuitCallback quitCallback) {
        this.quitCallback = quitCallback;
    }

    @Override
    public void accept(ChannelNavigator channelNavigator) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$32$1", new Object[]{"accept", channelNavigator});
        quitCallback.coreImpl.onCancelQueueAndJoinQueue(channelNavigator, quitCallback.queueingMessage);
    }
}
