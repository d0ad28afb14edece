// Stand-in for the pendant SDK's view host (the singleton the plug-in registers its loader factories
// with): keeps the data sources; open() asks the newest source for the loader of a pendant type, binds
// it to the hosting fragment, loads the request and keeps what the loader reports (the shown pendants
// of that slot, ordered as the host shows them); close() destroys the loader.
package test.dreamer.mobile.pendantview

import androidx.fragment.app.Fragment
import java.util.concurrent.CopyOnWriteArrayList

class PendantView private constructor() {
    companion object {
        @JvmStatic
        val instance: PendantView by lazy { PendantView() }
    }

    /** One open pendant slot: its loader and what it shows. */
    class Slot(val type: Int, val loader: BaseDataLoader) : PendantCallback {
        val pendants = CopyOnWriteArrayList<PendantItem>()
        var display: PendantDisplay? = null
        var lastSuccess: Boolean? = null
        val payloads = LinkedHashMap<String, String>()

        override fun onPendantResponse(success: Boolean, response: PendantResponse?) {
            lastSuccess = success
            pendants.clear()
            if (success && response != null) {
                pendants.addAll(response.list)
                display = response.display
            }
        }

        override fun onPendantAdd(item: PendantItem, display: PendantDisplay) {
            onPendantUpdate(item, display)
        }

        override fun onPendantUpdate(item: PendantItem, display: PendantDisplay) {
            pendants.removeAll { it.id == item.id }
            pendants.add(item)
            pendants.sortByDescending { it.order() }
            this.display = display
        }

        override fun onPendantRemove(id: String) {
            pendants.removeAll { it.id == id }
        }

        override fun onPayloadResponse(pendantId: String, payload: String, uid: Long?) {
            payloads[pendantId] = payload
        }
    }

    private val sources = CopyOnWriteArrayList<PendantCreator>()

    fun addDataSource(creator: PendantCreator) {
        if (!sources.contains(creator)) sources.add(creator)
    }

    fun removeDataSource(creator: PendantCreator) {
        sources.remove(creator)
    }

    fun dataSources(): List<PendantCreator> = sources.toList()

    /** Opens a pendant slot of [type] in [fragment] and loads [request]; null when no source is registered. */
    fun open(type: Int, fragment: Fragment, request: DataRequest): Slot? {
        val creator = sources.lastOrNull() ?: return null
        val slot = Slot(type, creator.createLoader(type))
        slot.loader.callback = slot
        slot.loader.onCreate(fragment)
        slot.loader.loadData(request)
        return slot
    }

    fun close(slot: Slot, fragment: Fragment) {
        slot.loader.onDestroy(fragment)
    }
}
