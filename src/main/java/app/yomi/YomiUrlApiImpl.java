/*
 * Builds page URLs for the YomiUrlApi interface by appending a fixed H5 path to
 * AppConstants.Urls.BASE_URL. The string is rebuilt on each call, so any value BASE_URL holds
 * applies to every link at once. Two methods do not build their URL here and instead return the
 * interface's default result.
 */
package app.yomi;

import yomiapi.YomiUrlApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class YomiUrlApiImpl implements YomiUrlApi {

    @Override
    public String getUserPrivacyUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserPrivacyUrl"});
        // Each path begins with a slash and is joined by plain concatenation, so BASE_URL is
        // expected to carry no trailing slash.
        return AppConstants.Urls.BASE_URL + "/h5/privacy-zw.html";
    }

    public String getPrivacyRulesUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getPrivacyRulesUrl"});
        return AppConstants.Urls.BASE_URL + "/h5/appEntrance-zw.html";
    }

    @Override
    public String getUserDeclareUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserDeclareUrl"});
        return AppConstants.Urls.BASE_URL + "/h5/declare-zw.html";
    }

    @Override
    public String getUrlPersonalInfoList() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUrlPersonalInfoList"});
        return AppConstants.Urls.BASE_URL + "/h5/piclist-zw.html";
    }

    @Override
    public String getAccountAuthUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getAccountAuthUrl"});
        return AppConstants.Urls.BASE_URL + "/h5/accountAuthorization-zw.html";
    }

    @Override
    public String getLiveUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getLiveUrl"});
        // Unlike most pages here, this path has no -zw suffix, so renaming the others by pattern
        // must leave it alone.
        return AppConstants.Urls.BASE_URL + "/h5/serviceAgreementApplicabletoLianmaiScenario.html";
    }

    @Override
    public String getChatRoomOwnerPrivacyUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getChatRoomOwnerPrivacyUrl"});
        return AppConstants.Urls.BASE_URL + "/h5/qxsnorm-zw.html";
    }

    @Override
    public String getSettingInfoSharedListPageUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getSettingInfoSharedListPageUrl"});
        // This path is Android-specific, unlike the other pages.
        return AppConstants.Urls.BASE_URL + "/h5/share-android.html";
    }

    /**
     * This result does not necessarily derive from BASE_URL, since its value comes only from the
     * interface default.
     */
    @Override
    public String getFamilySquareUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getFamilySquareUrl"});
        // Uses the interface's default implementation
        return YomiUrlApi.DefaultImpls.getFamilySquareUrl(this);
    }

    @Override
    public String getUserInfoExportUrl() {
        LogInjectManager.info("Inject_YomiIUrlApiImpl", new Object[]{"getUserInfoExportUrl"});
        // Uses the interface's default implementation
        return YomiUrlApi.DefaultImpls.getUserInfoExportUrl(this);
    }
}
