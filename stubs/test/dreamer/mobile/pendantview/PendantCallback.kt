// Stand-in for the pendant SDK's loader callback: what a data loader reports to the pendant view host
// (a whole list, one pendant added/updated/removed, a payload for a pendant).
package test.dreamer.mobile.pendantview

interface PendantCallback {
    fun onPendantResponse(success: Boolean, response: PendantResponse?)

    fun onPendantAdd(item: PendantItem, display: PendantDisplay)

    fun onPendantUpdate(item: PendantItem, display: PendantDisplay)

    fun onPendantRemove(id: String)

    fun onPayloadResponse(pendantId: String, payload: String, uid: Long?)
}
