/*
 * Answers feature switches with fixed values: the focus-user and task checks are off, the guide is
 * on, and the level-limit key is a constant. activeBarSystemInfo delegates to YomiFunApiHelper
 * with this instance.
 */
package yomi.impl;

import yomiapi.YomiFunApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class YomiFunApiImpl implements YomiFunApi {
    public boolean isNeedFocusUser() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedFocusUser"});
        return false;
    }

    @Override
    public boolean isNeedShowDouTask() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedShowDouTask"});
        return false;
    }

    public String activeBarSystemInfo() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"activeBarSystemInfo"});
        return YomiFunApi.YomiFunApiHelper.activeBarSystemInfo(this);
    }

    public boolean isNeedShowGuide() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedShowGuide"});
        return true;
    }

    public String getLevelLimitKey() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"getLevelLimitKey"});
        // Three keys in a single string, joined by commas with no spaces.
        return "yomi_im_level_limit,yomi_comment_level_limit,yomi_post_level_limit";
    }
}
