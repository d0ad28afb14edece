// Stand-in for the share plug-in's share model: what a share dialog shares (title, text, image, link), the
// kind of share, the shared user's uid and extra values (bundle) the share targets may read.
package com.yy.peiwan.share;

import android.os.Bundle;

public class ShareModel {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private int shareType;
    private long uid;
    private final Bundle bundle = new Bundle();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public Bundle getBundle() { return bundle; }

    @Override
    public String toString() {
        return "ShareModel(title=" + title + ", text=" + text + ", url=" + url + ", uid=" + uid + ")";
    }
}
