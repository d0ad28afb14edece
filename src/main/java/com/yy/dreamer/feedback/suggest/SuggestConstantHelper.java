/*
 * Static helpers for the feedback form: a character scan that flags emoji, and a photo launch that
 * first finds a valid activity.
 */
package com.yy.dreamer.feedback.suggest;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.activity.ToastUtil;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;

public class SuggestConstantHelper {

    /**
     * 判断文案中是否输入了emoji 符号
     */
    public static boolean hasEmoji(String content) {
        LogInjectManager.info("Inject_SuggestConstant", new Object[]{"hasEmoji", content});
        // Content must be non-null. The scan stops at the first char that isNotEmojiCharacter
        // rejects; "a😀" returns true because the emoji is stored as a surrogate pair whose first
        // char, 0xD83D, lies in no accepted range, and a control char such as 0x1B also counts.
        int len = content.length();
        for (int i = 0; i < len; i++) {
            if (!isNotEmojiCharacter(content.charAt(i))) { // 如果有任一字符不是非emoji符号，则说明有emoji符号
                return true;
            }
        }
        return false;
    }

    // 判断是否为非emoji符号
    public static boolean isNotEmojiCharacter(char codePoint) {
        LogInjectManager.info("Inject_SuggestConstant", new Object[]{"isNotEmojiCharacter", codePoint});
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; any other char, including
        // surrogate halves, other control chars, 0xFFFE and 0xFFFF, is treated as emoji.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static void takePhoto(Activity activity, Fragment fragment, int init, int action, int maxPhoto, java.util.List<String> localPicturePathList, int maxWidth, int maxHeigh) {
        LogInjectManager.info("Inject_SuggestConstant",
                new Object[]{"takePhoto", activity, fragment, init, action, maxPhoto, localPicturePathList,
                        maxWidth, maxHeigh});
        // Falls back to the fragment's activity when no activity is given, so at least one of the
        // two must be non-null; if the activity is not valid, an error is logged and nothing
        // launches.
        Activity sourceActivity = activity;
        if (sourceActivity == null) {
            sourceActivity = fragment.getActivity();
        }
        if (!ToastUtil.INSTANCE.isActivityValid(sourceActivity)) {
            Logger.error("SuggestConstant", "Cannot takePhoto cause activity is null");
            return;
        }
        Launcher.INSTANCE.takePhoto(sourceActivity, fragment, init, action, maxPhoto, maxWidth, localPicturePathList);
    }

}
