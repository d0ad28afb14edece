// Stand-in for the cloud-game SDK's game status bean: the queue state code (GameState.value()) and the part of
// the round that state has (queueing, confirming, gaming), as the queue core keeps it.
package com.yy.core.cloudgamequeue.bean;

public class GameStatusBean {
    public int state;
    public int jumpQueue;
    public QueueingMessageBean mQueueingMessageBean;
    public ConfirmingMessageBean mConfirmingMessageBean;
    public GameingMessageBean mGameingMessageBean;

    @Override
    public String toString() {
        return "GameStatusBean(state=" + state + ", jumpQueue=" + jumpQueue + ", queueing=" + mQueueingMessageBean
                + ", confirming=" + mConfirmingMessageBean + ", gaming=" + mGameingMessageBean + ")";
    }
}
