// Stand-in for the cloud-game SDK's queue manager: holds the queue state the plug-in sets from the
// queue server's replies, the user's confirm step and which covers the resumed page hides.
package com.yy.core.cloudgamequeue;

import android.content.Context;

import com.yy.mobile.util.log.Logger;

public final class GameQueueManager {
    private static final GameQueueManager INSTANCE = new GameQueueManager();

    private volatile Context context;
    private volatile GameState state = GameState.Idle;
    private volatile boolean gameCoverHidden;
    private volatile boolean chatRoomCoverHidden;

    public static void initQueue(Context ctx) {
        INSTANCE.context = ctx;
        INSTANCE.state = GameState.Idle;
        Logger.info("GameQueueManager", "queue initialised");
    }

    public static GameQueueManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public GameState getState() {
        return state;
    }

    public GameState getGameState() {
        return state;
    }

    public void setState(GameState newState) {
        Logger.info("GameQueueManager", "state %s -> %s", state, newState);
        state = newState == null ? GameState.Idle : newState;
    }

    /** The user accepted the seat offered while Confirming: the game starts. */
    public void confirmEnter() {
        if (state == GameState.Confirming) {
            setState(GameState.Gaming);
        }
    }

    public void onPageResume(boolean hideGameCover, boolean hideChatRoomCover) {
        gameCoverHidden = hideGameCover;
        chatRoomCoverHidden = hideChatRoomCover;
    }

    public boolean isGameCoverHidden() {
        return gameCoverHidden;
    }

    public boolean isChatRoomCoverHidden() {
        return chatRoomCoverHidden;
    }

    /** Clears a timed-out last round: back to Idle. */
    public void resetTimeout() {
        if (state == GameState.IdleButTimeOutLastTime) {
            setState(GameState.Idle);
        }
    }
}
