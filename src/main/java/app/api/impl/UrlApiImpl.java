/*
 * Supplies the addresses of the privacy-related H5 pages. Most getters append a fixed page path to
 * one https host and may add a test-server suffix. The others log and defer to the PrivacyConfig
 * defaults. No field caches a result. Every call reads the debug flag and environment again, so an
 * environment switch takes effect on the next call. getUserPrivacyUrl and getPrivacyRulesUrl build
 * identical strings.
 */
package app.api.impl;

import app.privacy.PrivacyConfig;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.dreamer.EnvUriSetting;
import com.yy.mobile.config.BasicConfig;

/**
 * @description url地址提供
 */
public final class UrlApiImpl implements PrivacyConfig {

    /**
     * 个人信息收集清单页面
     */
    @Override
    public String getUrlPersonalInfoList() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getUrlPersonalInfoList"});
        StringBuilder builder = new StringBuilder();
        // The suffix is added only when the build is debuggable and the environment is not
        // Product; otherwise it is empty. It starts with "&" because the base already carries
        // "?device=h5". A debug build on a test environment yields
        // "...jyCollectionList?device=h5&ServerTest=1&astroVersionId=-1".
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10000161/jyCollectionList?device=h5").append(serverTest).toString();
    }

    /**
     * 信息共享清单页面
     */
    @Override
    public String getSettingInfoSharedListPageUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getSettingInfoSharedListPageUrl"});
        StringBuilder builder = new StringBuilder();
        // Same two-part check as the other builders: a release build, or the Product environment
        // in any build, leaves the URL without test parameters.
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10000161/jyShareList?device=h5").append(serverTest).toString();
    }

    /**
     * 违规公示的页面
     */
    @Override
    public String getViolationManagerPolicyUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getViolationManagerPolicyUrl"});
        // No test suffix is added here; whatever the PrivacyConfig default returns is passed
        // through as is.
        return PrivacyConfig.DefaultImpls.violationManagerPolicyUrl(this);
    }

    /**
     * 用户隐私页面
     */
    @Override
    public String getUserPrivacyUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getUserPrivacyUrl"});
        StringBuilder builder = new StringBuilder();
        // Same environment check as the other builders; it is computed per call rather than
        // shared.
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        // This path segment differs from the collection and share pages. The base also adds
        // client=android before the optional suffix.
        return builder.append("https://h5.portal.example/astro/10001101/jyPrivacyVersionChooser?device=h5&client=android").append(serverTest).toString();
    }

    @Override
    public String getUserInfoExportUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getUserInfoExportUrl"});
        return PrivacyConfig.DefaultImpls.userInfoExportUrl(this);
    }


    /**
     * 广场Url地址
     */
    public String getFamilySquareUrl() {
        // Carries no @Override mark, yet still delegates to the PrivacyConfig default.
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getFamilySquareUrl"});
        return PrivacyConfig.DefaultImpls.familySquareUrl(this);
    }

    @Override
    public String getAccountAuthUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getAccountAuthUrl"});
        StringBuilder builder = new StringBuilder();
        // A release build or the Product environment gives an empty suffix here, as in every
        // builder.
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10000161/jyAccountAuthorization?device=h5").append(serverTest).toString();
    }

    /**
     * 直播Url地址
     */
    @Override
    public String getLiveUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getLiveUrl"});
        return PrivacyConfig.DefaultImpls.liveUrl(this);
    }

    /**
     * 开通语音房间协议
     */
    @Override
    public String getChatRoomOwnerPrivacyUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getChatRoomOwnerPrivacyUrl"});
        StringBuilder builder = new StringBuilder();
        // Follows the same rule: test parameters only for a debuggable, non-Product setup.
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10000161/jyRoomRules?device=h5").append(serverTest).toString();
    }

    /**
     * 用户声明页面
     */
    @Override
    public String getUserDeclareUrl() {
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getUserDeclareUrl"});
        StringBuilder builder = new StringBuilder();
        // Follows the same rule: test parameters only for a debuggable, non-Product setup.
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10000161/jyDeclare?device=h5").append(serverTest).toString();
    }

    /**
     * 隐私政策的页面
     */
    public String getPrivacyRulesUrl() {
        // Returns the same string as getUserPrivacyUrl. The two copies are independent, so editing
        // one does not change the other.
        LogInjectManager.info("Inject_ZWIUrlApiImpl", new Object[]{"getPrivacyRulesUrl"});
        StringBuilder builder = new StringBuilder();
        String serverTest = BasicConfig.getInstance().isDebuggable() && EnvUriSetting.getUriSetting() != EnvUriSetting.Product ? "&ServerTest=1&astroVersionId=-1" : "";
        return builder.append("https://h5.portal.example/astro/10001101/jyPrivacyVersionChooser?device=h5&client=android").append(serverTest).toString();
    }
}
