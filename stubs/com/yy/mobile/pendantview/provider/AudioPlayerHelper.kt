// Stands in for the pendant SDK's view provider (the SDK's name for it is this one): builds a pendant's
// view and is told when the pendant view shows it.
package com.yy.mobile.pendantview.provider

import android.view.View
import android.view.ViewGroup
import test.dreamer.mobile.pendantview.PendantItem

interface AudioPlayerHelper {
    fun createView(container: ViewGroup, pendantItem: PendantItem): View

    fun onViewShown(position: Int, view: View, pendantItem: PendantItem)
}
