// Stand-in for the pendant SDK's response builder (the name is the SDK's): builds a loader answer with
// the pendants ordered as the host shows them (higher order first).
package test.dreamer.mobile.pendantview

class BindPhone private constructor() {
    companion object {
        @JvmStatic
        val instance: BindPhone by lazy { BindPhone() }
    }

    fun buildResponse(list: List<PendantItem>, display: PendantDisplay): PendantResponse =
        PendantResponse(list.sortedByDescending { it.order() }, display)
}
