/*
 * Answers the ZWFunApi questions with fixed values and holds no state, so calls can come in any
 * order. Each method first logs its own name under one shared tag. The three flags are always
 * true, and the level-limit key is a constant list. activeBarSystemInfo is left to the interface
 * default.
 */
package app.api.impl;

import app.privacy.ZWFunApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * ZWFunApi 的实现
 */
public final class GiftCompareData implements ZWFunApi {

    public GiftCompareData() {
    }

    /**
     * @return 是否显示新手引导
     */
    public boolean isNeedShowGuide() {
        LogInjectManager.info("Inject_ZWFunApiImpl", new Object[]{"isNeedShowGuide"});
        return true;
    }

    /**
     * @return 是否需要关注用户
     */
    public boolean isNeedFocusUser() {
        LogInjectManager.info("Inject_ZWFunApiImpl", new Object[]{"isNeedFocusUser"});
        return true;
    }

    @Override
    public boolean isNeedShowDouTask() {
        LogInjectManager.info("Inject_ZWFunApiImpl", new Object[]{"isNeedShowDouTask"});
        return true;
    }

    public String getLevelLimitKey() {
        LogInjectManager.info("Inject_ZWFunApiImpl", new Object[]{"getLevelLimitKey"});
        // The three keys are joined by commas with no spaces, so a caller splitting on "," gets
        // exactly three entries.
        return "im_level_limit,comment_level_limit,post_level_limit";
    }

    public String activeBarSystemInfo() {
        LogInjectManager.info("Inject_ZWFunApiImpl", new Object[]{"activeBarSystemInfo"});
        return ZWFunApi.DefaultImpls.activeBarSystemInfo(this);
    }
}
