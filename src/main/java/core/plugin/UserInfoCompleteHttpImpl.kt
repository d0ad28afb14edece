/*
 * Fetches a user's pending profile-completion details by building a ProtocolRequest and handing it
 * to ProtocolClient.send with the caller's Continuation. The request carries loginFrom, nick and
 * avatar as named parameters and names UserInfoCompleteDetailInfo as the class the response is
 * read into.
 */
package core.plugin

import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.dreamer.wra.bean.UserInfoCompleteDetailInfo
import kotlin.coroutines.Continuation

/**
 * 用户信息待补充信息 实现类
 */
class UserInfoCompleteHttpImpl : UserInfoCompleteService {

    override fun getUserInfoCompleteDetailInfo(
        loginFrom: Int,
        nick: String?,
        avatar: String?,
        continuation: Continuation<in UserInfoCompleteDetailInfo>
    ): Any? {
        val request: ProtocolRequest = ProtocolRequest().apply {
            type = 1
            serviceId = 6188
            methodId = 1022
            responseMethodId = 1023
            retryable = true
            timeoutMillis = 15000
            retryCount = 0
            // four slots, the last one left empty
            params = arrayOf(
                ProtocolParam(0, "loginFrom"),
                ProtocolParam(0, "nick"),
                ProtocolParam(0, "avatar"),
                null
            )
            // Values pair with params by index, so loginFrom, nick and avatar must stay in the
            // same order as the names above; a null nick or avatar is passed through as is.
            paramValues =
                arrayOf(
                    loginFrom,
                    nick,
                    avatar,
                    null
                )

            responseClass = UserInfoCompleteDetailInfo::class.java
        }

        return ProtocolClient.send(request, continuation)
    }

}
