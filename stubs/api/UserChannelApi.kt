// Stands in for the app's smart (YYP) lookup of the channel a user is in (api.UserChannelApi): top and
// sub channel, template, the visit button's text and the kind of room; topsid 0 = in no channel.
// Served by the host's generated implementation (com.yy.core.yyp.smart.HostSmartApis); server:
// standin.server.ProfileHandlers.
package api

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import io.reactivex.Observable

interface UserChannelApi {
    @SmartUri(max = 6188, req = 2607, rsp = 2608)
    fun getUserInTopChannel(@SmartParam("uid") uid: Long): Observable<UserChannelRsp>

    class UserChannelRsp : BaseEntity() {
        var data: InChannel? = null
    }

    data class InChannel(
        var topsid: Long = 0,
        var subsid: Long = 0,
        var templateId: Long? = null,
        var text: String? = null,
        var roomType: Int = 0
    )
}
