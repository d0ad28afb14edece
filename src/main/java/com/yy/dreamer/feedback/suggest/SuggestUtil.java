/*
 * Joins feedback text with its contact into one string.
 */
package com.yy.dreamer.feedback.suggest;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class SuggestUtil {

    public static String buildContent(String content, String contact){
        LogInjectManager.info("Inject_SuggestUtil", new Object[]{"buildContent", content, contact});
        // For example ("slow", "123") gives "[contact:123] slow"; a null argument prints as
        // "null".
        return String.format("[contact:%s] %s", contact, content);
    }

}
