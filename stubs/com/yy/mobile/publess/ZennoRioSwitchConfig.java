// Stand-in for the server config's cloud-game switch: whether entering a game together needs real-name
// verification, and for which channels (comma separated; empty = every channel).
package com.yy.mobile.publess;

public class ZennoRioSwitchConfig {
    public boolean open;
    public String channelStr = "";

    public String getChannelStr() {
        return channelStr;
    }

    /** true when the switch is on and channel is one it names (or it names none) */
    public boolean isOpen(String channel) {
        if (!open) return false;
        if (channelStr == null || channelStr.trim().isEmpty()) return true;
        for (String c : channelStr.split(",")) {
            if (c.trim().equals(channel)) return true;
        }
        return false;
    }
}
