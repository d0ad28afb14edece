// Stand-in for the pendant SDK's display spec of a slot: its config and layout.
package test.dreamer.mobile.pendantview

data class PendantDisplay(val config: PendantConfig, val pendantLayoutParams: PendantLayoutParams)
