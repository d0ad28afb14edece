// Stand-in for the host's audit configuration service (serves audit.AuditConfigProvider from the host's
// Darts map): the app is under store audit when the setting (system property) "audit.zw" is true; nick
// names on the home pages are hidden when "audit.hideNickInfo" is true. Other configs: none loaded (null).
package audit;

public final class AuditConfigStandIn implements AuditConfigProvider {
    public static final AuditConfigStandIn INSTANCE = new AuditConfigStandIn();

    private final ProtocolAspectConfig protocolAspectConfig = new ProtocolAspectConfig();

    private AuditConfigStandIn() {
    }

    @Override
    public ProtocolAspectConfig getProtocolAspectConfig() {
        return protocolAspectConfig;
    }

    @Override
    public boolean isZWAudit() {
        return Boolean.getBoolean("audit.zw");
    }

    @Override
    public ZWAuditConfig getZWAuditConfig() {
        ZWAuditConfig config = new ZWAuditConfig();
        config.isHomePageNickInfoVisible = !Boolean.getBoolean("audit.hideNickInfo");
        return config;
    }
}
