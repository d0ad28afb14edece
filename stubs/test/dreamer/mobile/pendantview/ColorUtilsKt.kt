// Stand-in for the pendant SDK's pendant listener (the garbled name the discover tab imports): told when
// a pendant is tapped, exposed or dragged, and when the first pendant was created.
package test.dreamer.mobile.pendantview

import com.yy.mobile.pendantview.provider.AudioPlayerHelper

interface ColorUtilsKt {
    fun onClickItem(position: Int, item: PendantItem, helper: AudioPlayerHelper?)

    fun onItemExposed(position: Int, item: PendantItem)

    fun onPendantDragged(item: PendantItem) {}

    fun onFirstPendantCreateSuccess()
}
