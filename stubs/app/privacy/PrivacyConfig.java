// Stands in for the flavor API module's privacy/legal page-URL service (the Darts key that the flavor's
// UrlApiImpl serves). The DefaultImpls give the URLs a flavor may leave out: the app's pages, each under the
// one HTTP setting (standin.http.base) at /web/<name>, as constants.UrlConstants; the family square has none
// (empty), and callers open a page only for a non-empty URL.
package app.privacy;

public interface PrivacyConfig {
    String getUrlPersonalInfoList();

    String getSettingInfoSharedListPageUrl();

    String getViolationManagerPolicyUrl();

    String getUserPrivacyUrl();

    String getUserInfoExportUrl();

    String getFamilySquareUrl();

    String getAccountAuthUrl();

    String getLiveUrl();

    String getChatRoomOwnerPrivacyUrl();

    String getUserDeclareUrl();

    String getPrivacyRulesUrl();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String violationManagerPolicyUrl(PrivacyConfig config) {
            return constants.UrlConstants.page("violation_manager_policy");
        }

        public static String userInfoExportUrl(PrivacyConfig config) {
            return constants.UrlConstants.page("user_info_export");
        }

        public static String familySquareUrl(PrivacyConfig config) {
            return "";
        }

        public static String liveUrl(PrivacyConfig config) {
            return constants.UrlConstants.page("live_rules");
        }
    }
}
