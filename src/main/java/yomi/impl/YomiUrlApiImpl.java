/*
 * Supplies web page addresses for the app. Most are built by appending a fixed path to
 * CommonStrings.baseUrl, so they follow whatever that base holds; three come from YomiUrlApiHelper
 * given this instance. Only the shared-info list address depends on the build: debuggable builds
 * not set to the product environment get test-server parameters added.
 */
package yomi.impl;

import yomiapi.YomiUrlApi;

import common.CommonStrings;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.dreamer.EnvUriSetting;
import com.yy.mobile.config.BasicConfig;

public final class YomiUrlApiImpl implements YomiUrlApi {
    public String getFamilySquareUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getFamilySquareUrl"});
        return YomiUrlApi.YomiUrlApiHelper.familySquareUrl(this);
    }

    public String getUserInfoExportUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserInfoExportUrl"});
        return YomiUrlApi.YomiUrlApiHelper.userInfoExportUrl(this);
    }

    public String getViolationManagerPolicyUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getViolationManagerPolicyUrl"});
        return YomiUrlApi.YomiUrlApiHelper.violationManagerPolicyUrl(this);
    }

    public String getPrivacyRulesUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getPrivacyRulesUrl"});
        // Each path starts with a slash and is appended as is, so a base ending in a slash would
        // produce a double slash.
        return CommonStrings.baseUrl + "/h5/appEntrance-zw.html";
    }

    public String getUserPrivacyUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserPrivacyUrl"});
        return CommonStrings.baseUrl + "/h5/privacy-zw.html";
    }

    public String getAccountAuthUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getAccountAuthUrl"});
        return CommonStrings.baseUrl + "/h5/accountAuthorization-zw.html";
    }

    public String getUserDeclareUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserDeclareUrl"});
        return CommonStrings.baseUrl + "/h5/declare-zw.html";
    }

    public String getLiveUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getLiveUrl"});
        return CommonStrings.baseUrl + "/h5/serviceAgreementApplicabletoLianmaiScenario.html";
    }

    public String getChatRoomOwnerPrivacyUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getChatRoomOwnerPrivacyUrl"});
        return CommonStrings.baseUrl + "/h5/qxsnorm-zw.html";
    }

    public String getUrlPersonalInfoList() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUrlPersonalInfoList"});
        return CommonStrings.baseUrl + "/h5/piclist-zw.html";
    }

    public String getSettingInfoSharedListPageUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getSettingInfoSharedListPageUrl"});
        StringBuilder sb = new StringBuilder();
        // Unlike the other pages, this address is fixed and does not follow CommonStrings.baseUrl.
        sb.append("https://share.example/astro/10000161/yomiShareList?device=");
        sb.append("h5");
        String str;
        // Debug builds outside the product environment use the test server
        if (BasicConfig.getInstance().isDebuggable()) {
            EnvUriSetting instance = EnvUriSetting.getUriSetting();
            // Both conditions must hold to reach the test parameters: a debuggable build on a test
            // environment yields an address ending device=h5&ServerTest=1&astroVersionId=-1, while
            // a debuggable build set to Product, or any non-debuggable build, falls through.
            if (instance != EnvUriSetting.Product) {
                str = "&ServerTest=1&astroVersionId=-1";
                sb.append(str);
                return sb.toString();
            }
        }
        // Appending the empty string leaves the address ending at device=h5.
        str = "";
        sb.append(str);
        return sb.toString();
    }
}
