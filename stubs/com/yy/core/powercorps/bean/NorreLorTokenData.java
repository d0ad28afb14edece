// Stand-in for the app's share-token bean: the share link of the current room and the text shared
// with it ("{roomname}" is filled in by the caller).
package com.yy.core.powercorps.bean;

public class NorreLorTokenData {
    public String token;
    public String url;
    public String shareText;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    @Override
    public String toString() {
        return "NorreLorTokenData(token=" + token + ", url=" + url + ", shareText=" + shareText + ")";
    }
}
