/*
 * Builds two requests for ProtocolClient, each under max type 6188 with authentication, a
 * 15-second timeout and no retries. One carries a search keyword and expects a FindGameEntity. The
 * other carries a user id and expects a FindUserChannelEntity. Each method fills a fresh
 * ProtocolRequest and passes the caller's continuation to ProtocolClient.send. It returns whatever
 * send returns.
 */
package app.findgame

import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindUserChannelEntity
import kotlin.coroutines.Continuation

/**
 * @Title: FindGameRemote
 */
class FindGameRemote: DorvoTorApi {
    override fun getFindGameList(keyword: String, continuation: Continuation<in FindGameEntity>): Any? {
        val request = ProtocolRequest()
        request.protocolType = 1
        request.maxType = 6188
        // The outgoing min type and the expected reply min type differ: 836 is sent and 837 is
        // expected back.
        request.requestMinType = 836
        request.responseMinType = 837
        request.needAuth = true
        request.timeout = 15 * 1000
        request.retry = 0
        // Both arrays have two slots, but only index 0 is filled, so the second slot of each stays
        // null.
        val params = arrayOfNulls<ProtocolParam>(2)
        val values = arrayOfNulls<Any>(2)
        params[0] = ProtocolParam(2, "")
        values[0] = keyword
        request.paramValues = values
        request.params = params
        request.resultClass = FindGameEntity::class.java
        return ProtocolClient.send(request, continuation)
    }

    override fun goUserChannel(userId:Long, continuation: Continuation<in FindUserChannelEntity>):Any?{
        val request = ProtocolRequest()
        request.protocolType = 1
        request.maxType = 6188
        request.requestMinType = 838
        request.responseMinType = 839
        request.needAuth = true
        request.timeout = 15 * 1000
        request.retry = 0
        val params = arrayOfNulls<ProtocolParam>(2)
        val values = arrayOfNulls<Any>(2)
        // Here the id is described as ProtocolParam(0, "uid"), while the keyword search uses
        // ProtocolParam(2, "").
        params[0] = ProtocolParam(0, "uid")
        values[0] = userId
        request.paramValues = values
        request.params = params
        request.resultClass = FindUserChannelEntity::class.java
        return ProtocolClient.send(request, continuation)
    }
}
