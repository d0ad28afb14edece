/*
 * Unwraps SuggestClassifyWrapper items into a new list of their SuggestClassify values. Order is
 * kept and the ids are dropped; an empty input gives an empty list.
 */
package com.yy.dreamer.feedback.suggest

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.garvato.core.setting.SuggestClassify

fun removeWrappers(cls: ArrayList<SuggestClassifyWrapper>): ArrayList<SuggestClassify?> {
    LogInjectManager.info(
        "Inject_SuggestClassifyExtKt",
        arrayOf<Any>("removeWrappers", cls)
    )
    val result = ArrayList<SuggestClassify?>()
    if (!cls.isEmpty()) {
        for (suggestClassifyWrapper in cls) {
            result.add(suggestClassifyWrapper.getClassifier())
        }
    }
    return ArrayList(result)
}
