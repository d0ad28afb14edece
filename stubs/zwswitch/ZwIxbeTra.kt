// Stand-in for the app's switch-config service key (Darts) that the Me card reads the feature switches
// from; null config until one is loaded. audit.AuditConfigStandIn serves it (DartsApi's host map).
package zwswitch

import audit.AuditConfigProvider

interface ZwIxbeTra {
    val zWSwitchConfig: AuditConfigProvider.ZWSwitchConfig?
}
