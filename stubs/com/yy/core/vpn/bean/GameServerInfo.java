// Stand-in for the VPN plug-in's game-server bean: one server a game can be accelerated to.
package com.yy.core.vpn.bean;

public class GameServerInfo {
    public String serverId;
    public String serverName;

    @Override
    public String toString() {
        return "GameServerInfo(serverId=" + serverId + ", serverName=" + serverName + ")";
    }
}
