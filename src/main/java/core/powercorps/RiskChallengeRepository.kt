/*
 * Builds protocol requests for the risk-verification service and hands each to
 * ProtocolClient.send, casting its untyped return to the type the interface expects. One method is
 * a request/response call that submits a verification result. The other registers a notification
 * listener for incoming risk challenges. Both use protocol type 1 and require a logged-in session.
 */
package core.powercorps

import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest

import io.reactivex.Observable

class RiskChallengeRepository : RiskVerifyApi {
    @Suppress("UNCHECKED_CAST")
    override fun queryTokenVerify(verifyCode: String, recordId: Long, verifyToken: String): Observable<RiskTokenVerifyInfo?> {
        val request = ProtocolRequest()
        request.protocolType = 1
        request.maxType = 6288
        request.requestMinType = 2665
        request.responseMinType = 2666
        request.requireLogin = true
        request.timeout = 15000
        request.retryCount = 0
        // params and args are parallel arrays: entry i of each names and carries the same value,
        // so their order and sizes must stay aligned.
        val params = arrayOfNulls<ProtocolParam>(3)
        val args = arrayOfNulls<Any>(3)
        params[0] = ProtocolParam(0, "verifyCode")
        args[0] = verifyCode
        params[1] = ProtocolParam(0, "recordId")
        args[1] = recordId
        params[2] = ProtocolParam(0, "verifyToken")
        args[2] = verifyToken
        request.args = args
        request.params = params
        request.resultClass = RiskTokenVerifyInfo::class.java
        return ProtocolClient.send(request) as Observable<RiskTokenVerifyInfo?>
    }

    /**
     * The isNotify flag with notifyClass makes this a subscription rather than a call. The
     * ChangeNotice callback goes in args, and its matching params slot stays null.
     */
    override fun receiveRiskChallenge(result: ChangeNotice<RiskChallengeInfo>): String {
        val request = ProtocolRequest()
        request.maxType = 6188
        request.responseMinType = 2880
        request.protocolType = 1
        request.requireLogin = true
        request.isNotify = true
        request.notifyClass = RiskChallengeInfo::class.java
        val params = arrayOfNulls<ProtocolParam>(1)
        request.args = arrayOf<Any?>(result)
        request.params = params
        request.resultClass = String::class.java
        return ProtocolClient.send(request) as String
    }
}
