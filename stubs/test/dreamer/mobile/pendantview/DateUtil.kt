// Stand-in for the pendant SDK's pendant-module manager (the garbled name the discover tab imports):
// show(request) puts a host fragment into the container and opens a pendant slot of the module's type
// in it through PendantView (null slot when no data source is registered); click(i) hands the slot's
// i-th pendant to the listener.
package test.dreamer.mobile.pendantview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DateUtil internal constructor(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    val type: Int,
    private val listener: ColorUtilsKt?
) {
    private var slot: PendantView.Slot? = null

    fun show(request: DataRequest) {
        val host = fragmentManager.findFragmentById(containerId) ?: Fragment().also {
            fragmentManager.beginTransaction().add(containerId, it).commitNowAllowingStateLoss()
        }
        slot?.let { PendantView.instance.close(it, host) }
        slot = PendantView.instance.open(type, host, request)
    }

    fun click(position: Int) {
        val item = slot?.pendants?.getOrNull(position) ?: return
        listener?.onClickItem(position, item, null)
    }
}
