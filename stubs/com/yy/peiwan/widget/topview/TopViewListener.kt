// Stand-in for the base UI library's top-view listener: told when an entry view is added or removed,
// when the shown entries are reported (their ids joined by commas) and when an entry is tapped.
package com.yy.peiwan.widget.topview

import android.view.View
import com.yy.peiwan.widget.topview.entity.DataItem

interface TopViewListener {
    fun onChildAdded(view: View, index: Int, data: DataItem?)

    fun onChildRemoved(view: View, index: Int, data: DataItem?) {}

    fun onUpdateViewReport(anchorUids: String)

    fun onImageItemClick(view: View, position: Int, data: DataItem?)
}
