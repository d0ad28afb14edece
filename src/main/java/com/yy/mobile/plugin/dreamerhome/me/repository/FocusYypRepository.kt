/*
 * Forwards follow, unfollow, follow-status lookup and status-cache calls for a uid to the FocusApi
 * found in ServiceLocator, which is looked up again on each call.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import focus.FocusApi
import service.ServiceLocator
import com.yy.core.focus.bean.FocusStatusEntity
import io.reactivex.Observable

class FocusYypRepository {
    fun focusUser(uid: Long): Observable<Long>? {
        // When the lookup returns null, the call is skipped and null is returned, so callers must
        // handle a null result as well as stream errors.
        return ServiceLocator.get(FocusApi::class.java)?.focusUser(uid)
    }

    fun getFocusStatus(uid: Long): Observable<FocusStatusEntity.Entity>? {
        return ServiceLocator.get(FocusApi::class.java)?.getFocusStatus(uid)
    }

    fun getFocusStatusFromCache(uid: Long): FocusStatusEntity.Entity? {
        return ServiceLocator.get(FocusApi::class.java)?.getFocusStatusFromCache(uid)
    }

    fun saveFocusStatusToCache(uid: Long, focusStatusEntity: FocusStatusEntity.Entity): Unit? {
        return ServiceLocator.get(FocusApi::class.java)?.saveFocusStatusToCache(uid, focusStatusEntity)
    }

    fun unFocusUser(uid: Long): Observable<Long>? {
        return ServiceLocator.get(FocusApi::class.java)?.unFocusUser(uid)
    }
}
