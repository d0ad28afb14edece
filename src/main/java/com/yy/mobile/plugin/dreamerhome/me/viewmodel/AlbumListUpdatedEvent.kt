/*
 * Carries a list of user photos as an event payload; getPhotos logs an info entry through
 * LogInjectManager, then returns the stored list.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserPhoto

/**
 * <p> 相册列表更新事件
 *
 */
internal data class AlbumListUpdatedEvent(private val photos: List<UserPhoto>) {
    fun getPhotos(): List<UserPhoto> {
        LogInjectManager.info("Inject_AlbumListUpdatedEvent", arrayOf<Any?>("getPhotos"))
        return photos
    }
}
