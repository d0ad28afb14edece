/*
 * Builds request descriptors for two channel-list calls on one protocol channel and hands each to
 * ProtocolClient.send with the caller's continuation, returning whatever send returns. Both decode
 * their responses into BizChannelListResp and share the same protocol type, max type, 15-second
 * timeout and zero retry count, differing only in min types and arguments.
 */
package app.trace

import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp
import kotlin.coroutines.Continuation

class EvriVioApi : EvriVioYypApi {

    override fun getEvriVioList(count: Int, hdid: String, continuation: Continuation<in BizChannelListResp>): Any? {
        val req = ProtocolRequest()

        req.protocolType = 0x0001
        req.maxType = 6188
        // The response min type is the request min type plus one, here 0x00A8 and 0x00A9.
        req.reqMinType = 0x00A8
        req.respMinType = 0x00A9
        req.needResponse = true
        req.timeoutMs = 15000
        req.retryCount = 0

        // one slot more than the parameters, left null
        req.params = arrayOf(
            ProtocolParam(0x00, "count"),
            ProtocolParam(0x00, "hdid"),
            null
        )
        // args lines up with params by position, including the trailing null slot.
        req.args = arrayOf(count, hdid, null)

        req.responseClass = BizChannelListResp::class.java

        return ProtocolClient.send(req, continuation)
    }

    override fun getCollectedChannels(page: Int, pageSize: Int, channelType: Int, continuation: Continuation<in BizChannelListResp>): Any? {
        val req = ProtocolRequest()

        req.protocolType = 0x0001
        req.maxType = 6188
        req.reqMinType = 0x009E
        req.respMinType = 0x009F
        req.needResponse = true
        req.timeoutMs = 15000
        req.retryCount = 0

        // one slot more than the parameters, left null
        req.params = arrayOf(
            ProtocolParam(0x00, "page"),
            ProtocolParam(0x00, "pageSize"),
            ProtocolParam(0x00, "channelType"),
            null
        )
        req.args = arrayOf(page, pageSize, channelType, null)

        req.responseClass = BizChannelListResp::class.java

        return ProtocolClient.send(req, continuation)
    }
}
