// Stand-in for the app's game config bean: the config the host hands to the game plug-in.
package com.yy.core.config.entity;

public class GameConfig {
    public long gameId;
    public String config;

    @Override
    public String toString() {
        return "GameConfig(gameId=" + gameId + ", config=" + config + ")";
    }
}
