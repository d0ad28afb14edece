// Stand-in for the app's event "the feature switch config was updated" (posted on the EventBus with the
// new config).
package config

import audit.AuditConfigProvider

data class ZwSwitchConfigUpdateEvent(val zwSwitchConfig: AuditConfigProvider.ZWSwitchConfig)
