/*
 * Pairs a SuggestClassify with an integer id, both fixed at construction. Each getter logs its
 * access; removeWrappers uses getClassifier to unwrap lists.
 */
package com.yy.dreamer.feedback.suggest

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.garvato.core.setting.SuggestClassify

class SuggestClassifyWrapper(private val classifier: SuggestClassify, private val id: Int) {

    fun getClassifier(): SuggestClassify {
        LogInjectManager.info(
            "Inject_SuggestClassifyWrapper",
            arrayOf<Any>("getClassifier")
        )
        return classifier
    }

    fun getId(): Int {
        LogInjectManager.info("Inject_SuggestClassifyWrapper", arrayOf<Any>("getId"))
        return id
    }
}
