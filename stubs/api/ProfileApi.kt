// Stands in for the app's smart (YYP) profile API (api.ProfileApi): update one profile field
// (type 1 signature, 2 photos, 3 audio with its duration in flag, 4 intro video), query or create
// the user's own room, read the profile completion. Served by the host's generated implementation
// (com.yy.core.yyp.smart.HostSmartApis) over the service channel; server: standin.server.ProfileHandlers.
package api

import com.yy.core.metab.bean.MyRoomEntity
import com.yy.core.profile.ProfileProcess
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import io.reactivex.Observable

interface ProfileApi {
    @SmartUri(max = 6188, req = 2601, rsp = 2602)
    fun updateProfile(
        @SmartParam("signature") signature: String? = null,
        @SmartParam("photos") photos: List<String>? = null,
        @SmartParam("audio") audio: String? = null,
        @SmartParam("type") type: Int,
        @SmartParam("flag") flag: Int,
        @SmartParam("video") video: String? = null,
        @SmartParam("videoPic") videoPic: String? = null
    ): Observable<BaseEntity>

    @SmartUri(max = 6188, req = 2603, rsp = 2604)
    fun queryOrCreateMyRoom(): Observable<MyRoomEntity>

    @SmartUri(max = 6188, req = 2605, rsp = 2606)
    fun getProfileProcess(): Observable<ProfileProcessRsp>

    class ProfileProcessRsp : BaseEntity() {
        var data: ProfileProcess? = null
    }
}
