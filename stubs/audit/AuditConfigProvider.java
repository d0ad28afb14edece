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
}
