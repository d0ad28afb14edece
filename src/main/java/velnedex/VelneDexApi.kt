/*
 * Retrofit interface with one GET call, which emits a VelneDexStatusRsp from the associated
 * penalties status path.
 */
package velnedex

import com.yy.mobile.plugin.dreamerhome.setting.entity.VelneDexStatusRsp
import io.reactivex.Observable
import retrofit2.http.GET

interface VelneDexApi {
    @GET("/api/room/associatedPenalties/status")
    fun getVelneDexStatus(): Observable<VelneDexStatusRsp>
}
