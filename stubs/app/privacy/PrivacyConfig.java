// Stands in for the flavor API module's privacy/legal page-URL service (the Darts key that the flavor's
// UrlApiImpl serves). The DefaultImpls give the URLs a flavor may leave out: none (empty), and callers
// open a page only for a non-empty URL.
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
            return "";
        }

        public static String userInfoExportUrl(PrivacyConfig config) {
            return "";
        }

        public static String familySquareUrl(PrivacyConfig config) {
            return "";
        }

        public static String liveUrl(PrivacyConfig config) {
            return "";
        }
    }
}
