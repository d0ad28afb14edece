// Stand-in for the app SDK's share API: ShareConfig (a Darts key the host serves) names the channel-entry
// source code of a room entered from a shared watchword.
package com.yy.mobile.dreamer.baseapi.common;

public interface ShareApi {
    interface ShareConfig {
        String formShare();
    }
}
