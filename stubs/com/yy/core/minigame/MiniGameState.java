// Stand-in for the small-game plug-in's player state.
package com.yy.core.minigame;

public enum MiniGameState {
    NONE,
    MATCHING,
    PLAYING
}
