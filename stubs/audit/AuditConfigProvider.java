// Stand-in for the app's audit configuration provider (a Darts service of the host): the protocol
// aspect switches (duplicate-request reporting).
package audit;

public interface AuditConfigProvider {
    ProtocolAspectConfig getProtocolAspectConfig();

    /** Whether the app is under store audit (features hidden while it is). */
    boolean isZWAudit();

    class ProtocolAspectConfig {
        public boolean duplicateRequestReportEnable;
    }

    /** Performance switches from the server config; null until a config is loaded (added by C for the user-info cache). */
    default PerformanceConfig getPerformanceConfig() {
        return null;
    }

    class PerformanceConfig {
        /** Preload users in batches instead of one request per preload. */
        public boolean isBatchPreloadUser;
    }

    /** The app's feature switches from the server config; null until a config is loaded (added by E for the Me tab). */
    default ZWSwitchConfig getZWSwitchConfig() {
        return null;
    }

    class ZWSwitchConfig {
        public boolean isMeTabMoneyWithdrawEntranceEnable;
        public boolean isOpenBigGodSys;
        public boolean isFamilyEntranceEnable;
        public boolean isRealNameSwitch;
        public boolean isUseRNYYChannelPage;
    }

    /** The cloud-game real-name switch from the server config; null until a config is loaded (added by N for the game-together route). */
    default com.yy.mobile.publess.ZennoRioSwitchConfig getZennoRioConfig() {
        return null;
    }

    /** Content audit switches (added by V for the followed tab): nick names shown unless the config hides them. */
    default ZWAuditConfig getZWAuditConfig() {
        return new ZWAuditConfig();
    }

    /** Avatar upload limits from the server config; null until a config is loaded (the uploader then uses its
     *  own defaults) (added by E1 for the avatar edit). */
    default AvatarUploadConfig getAvatarUploadConfig() {
        return null;
    }

    class AvatarUploadConfig {
        public boolean isAvatarEnable = true;
        public int avatarMaxWidthHeight = 1080;
        public String avatarPixelFormat = "RGB_565";
        public String avatarCompressFormat = "jpeg";
        public float avatarCompressQuality = 1f;
        public long avatarMaxSize = 2097152L;
    }

    class ZWAuditConfig {
        public boolean isHomePageNickInfoVisible = true;
    }
}
