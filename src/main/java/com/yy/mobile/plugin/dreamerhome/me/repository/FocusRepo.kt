/*
 * Forwards focus actions for a uid to the FocusCoreDelegateKey service, which is looked up from
 * ServiceLocator afresh on every call. When no service is registered, each method returns null
 * instead of doing the work.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.focus.bean.FocusStatusEntity

import focuscore.FocusCoreDelegateKey

import io.reactivex.Observable

import service.ServiceLocator

class FocusRepo {

    @Suppress("UNCHECKED_CAST")
    fun focusUser(uid: Long): Observable<FocusStatusEntity>? {
        LogInjectManager.info("Inject_FocusYypRepo", arrayOf<Any?>("focusUser", uid))
        val core = ServiceLocator.getService(FocusCoreDelegateKey::class.java)
        // The cast only checks that the result is an Observable. Its element type is not verified,
        // so a mismatch shows up only when items are used.
        return core?.focusUser(uid) as Observable<FocusStatusEntity>?
    }

    @Suppress("UNCHECKED_CAST")
    fun queryFocusStatus(uid: Long): Observable<FocusStatusEntity>? {
        LogInjectManager.info("Inject_FocusYypRepo", arrayOf<Any?>("getFocusStatus", uid))
        val core = ServiceLocator.getService(FocusCoreDelegateKey::class.java)
        return core?.getFocusStatus(uid) as Observable<FocusStatusEntity>?
    }

    /**
     * Returns Unit when the status was handed to the service, and null when the service is
     * missing.
     */
    fun cacheFocusStatus(uid: Long, status: FocusStatusEntity.Entity?): Unit? {
        LogInjectManager.info("Inject_FocusYypRepo", arrayOf<Any?>("saveFocusStatusToCache", uid, status))
        val core = ServiceLocator.getService(FocusCoreDelegateKey::class.java)
        return core?.saveFocusStatusToCache(uid, status)
    }
}
