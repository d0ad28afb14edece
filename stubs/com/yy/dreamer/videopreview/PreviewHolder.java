// Stand-in for the video-preview SDK's playable list row (com.yy.dreamer.videopreview.PreviewHolder): the row's
// room and its play/stop. Rows implement it through AnnounceBroMgrKey.
package com.yy.dreamer.videopreview;

import com.yy.core.home.bean.RecommendItem;

public interface PreviewHolder {
    RecommendItem getItemData();

    void playVideo();

    void stopVideo();
}
