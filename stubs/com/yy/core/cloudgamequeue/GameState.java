// Stand-in for the cloud-game SDK's queue state codes, as the queue server reports them in a
// status reply (value()), with state(code) mapping a code back (unknown codes read as Idle).
package com.yy.core.cloudgamequeue;

public enum GameState {
    Idle(0), Queue(1), Matching(2), Confirming(3), Gaming(4), IdleButTimeOutLastTime(5);

    private final int value;

    GameState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static GameState state(int value) {
        for (GameState s : values()) {
            if (s.value == value) return s;
        }
        return Idle;
    }
}
