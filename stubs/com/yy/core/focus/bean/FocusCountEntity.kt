// Stands in for the follow service's reply bean of a user's follow counts (focus.FocusCountApi.getFocusCount):
// result 0 = ok; data holds the user's follows (attentionCount), fans and likes.
package com.yy.core.focus.bean

data class FocusCountEntity(val result: Int = 0, val data: FocusCount = FocusCount()) {
    data class FocusCount(val uid: Long = 0, val attentionCount: Int = 0, val fansCount: Int = 0, val likeCount: Int = 0)
}
