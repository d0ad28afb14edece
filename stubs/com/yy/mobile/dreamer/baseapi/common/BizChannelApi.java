// Stand-in for the app base API's channel keys. HomeChannelDartsKey (Darts): the "channel_biz"
// value a room entered from a share link is tagged with.
package com.yy.mobile.dreamer.baseapi.common;

public interface BizChannelApi {
    interface HomeChannelDartsKey {
        String formShare();
    }
}
