// Stands in for the base UI photo picker's callback: the picked media.
package com.yy.core.ui.widget.photo

import com.yy.core.ui.widget.photo.photopicker.PhotoInfo

interface MediaFetchListener {
    fun onMediaFetch(list: List<PhotoInfo>)
}
