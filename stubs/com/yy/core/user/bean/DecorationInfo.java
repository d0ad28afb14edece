// Stand-in for the app's user decoration bean: one user's decorations (avatar frames, skins...).
package com.yy.core.user.bean;

import java.util.List;

/**
 * One uid's decoration list; Data's toString omits skinApp and URLs.
 */
public class DecorationInfo {
    public long uid;
    public List<Data> data;

    public static class Data {
        public int type;
        public int skinApp;
        public long decorationId;
        public boolean inUse;
        public String url;
        public String svgaUrl;

        @Override
        public String toString() {
            return "Data(type=" + type + ", decorationId=" + decorationId + ", inUse=" + inUse + ")";
        }
    }

    @Override
    public String toString() {
        return "DecorationInfo(uid=" + uid + ", data=" + data + ")";
    }
}
