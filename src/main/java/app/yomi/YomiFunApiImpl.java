/*
 * Answers the YomiFunApi interface with fixed values. Each flag method returns a constant, the
 * level-limit method returns one comma-separated key string, and activeBarSystemInfo defers to the
 * interface's default.
 */
package app.yomi;

import yomiapi.YomiFunApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class YomiFunApiImpl implements YomiFunApi {

    /**
     * These flags are constants, so only the guide flag is ever true.
     */
    public boolean isNeedFocusUser() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedFocusUser"});
        return false;
    }

    @Override
    public boolean isNeedShowDouTask() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedShowDouTask"});
        return false;
    }

    public boolean isNeedShowGuide() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"isNeedShowGuide"});
        return true;
    }

    /**
     * Returns three keys separated by commas without spaces. A consumer splitting on commas gets
     * exactly three entries.
     */
    public String getLevelLimitKey() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"getLevelLimitKey"});
        return "yomi_im_level_limit,yomi_comment_level_limit,yomi_post_level_limit";
    }

    public String activeBarSystemInfo() {
        LogInjectManager.info("Inject_YomiFunApiImpl", new Object[]{"activeBarSystemInfo"});
        // Uses the interface's default implementation
        return YomiFunApi.DefaultImpls.activeBarSystemInfo(this);
    }
}
