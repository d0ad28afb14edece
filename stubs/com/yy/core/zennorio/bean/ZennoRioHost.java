// Stand-in for the game plug-in's game host: which cloud-game host serves the game and its props.
package com.yy.core.zennorio.bean;

import java.util.Map;

public class ZennoRioHost {
    public final String hostType;
    public final Map hostProp;

    public ZennoRioHost(String hostType, Map hostProp) {
        this.hostType = hostType;
        this.hostProp = hostProp;
    }

    @Override
    public String toString() {
        return "ZennoRioHost(hostType=" + hostType + ", hostProp=" + hostProp + ")";
    }
}
