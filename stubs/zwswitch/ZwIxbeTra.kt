// Stand-in for the app's switch-config service key (Darts) that the Me card reads the feature switches
// from; null config until one is loaded.
package zwswitch

import audit.AuditConfigProvider

interface ZwIxbeTra {
    val zWSwitchConfig: AuditConfigProvider.ZWSwitchConfig?
}
