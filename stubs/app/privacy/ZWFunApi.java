// Stands in for the flavor API module's feature-switch service (the Darts key the flavor's switches serve).
// activeBarSystemInfo's default: no system info for the active bar (empty).
package app.privacy;

public interface ZWFunApi {
    boolean isNeedShowGuide();

    boolean isNeedFocusUser();

    boolean isNeedShowDouTask();

    String getLevelLimitKey();

    String activeBarSystemInfo();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String activeBarSystemInfo(ZWFunApi api) {
            return "";
        }
    }
}
