// Stand-in for the pendant SDK's loader answer: the pendants to show and how.
package test.dreamer.mobile.pendantview

data class PendantResponse(val list: List<PendantItem>, val display: PendantDisplay?)
