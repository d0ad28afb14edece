/*
 * Builds protocol requests for user info and hands them to ProtocolClient.send. The three query
 * methods differ only in request and response URIs, parameter name and result class; each waits up
 * to 15 seconds with no retries. myInfoChangeUnicast builds a unicast request carrying a change
 * notice and returns the send result as a String.
 */
package core.user.manage.bizdb

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.BatchQueryZyUserInfo
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import io.reactivex.Observable

class BizUserInfoQuery : UserInfoService2 {

	/**
	 * 并不是从缓存获取，会去请求服务器(biz)
	 */
	override fun queryUserInfo(uid: Long): Observable<String> {
		val request = ProtocolRequest()
		request.type = 0x01
		request.serviceId = 0x183C
		request.requestUri = 0xA2
		request.responseUri = 0xA3
		request.needResponse = true
		// 15 * 1000 gives a 15000 ms timeout, and retryCount 0 means a timed-out call is not
		// resent here.
		request.timeoutMillis = 15 * 1000
		request.retryCount = 0

		// params and values are parallel arrays: the name at index 0 describes the value at index
		// 0, so both must keep the same length and order.
		val params = arrayOfNulls<ProtocolParam>(1)
		val values = arrayOfNulls<Any>(1)

		params[0] = ProtocolParam(0, "uid")
		values[0] = uid
		request.values = values
		request.params = params
		request.resultClass = String::class.java
		return ProtocolClient.send(request) as Observable<String>
	}


	/**
	 * Same shape as queryUserInfo, but with its own URIs and the list sent under the name "uids".
	 */
	override fun batchQueryBasicUserInfo(uids: List<Long>): Observable<String> {
		val request = ProtocolRequest()
		request.type = 0x01
		request.serviceId = 0x183C
		request.requestUri = 0x1A8
		request.responseUri = 0x1A9
		request.needResponse = true
		request.timeoutMillis = 15 * 1000
		request.retryCount = 0

		val params = arrayOfNulls<ProtocolParam>(1)
		val values = arrayOfNulls<Any>(1)

		params[0] = ProtocolParam(0, "uids")
		values[0] = uids
		request.values = values
		request.params = params
		request.resultClass = String::class.java
		return ProtocolClient.send(request) as Observable<String>
	}


	override fun batchQueryUserInfo(uids: List<Long>): Observable<BatchQueryZyUserInfo> {
		val request = ProtocolRequest()
		request.type = 0x01
		request.serviceId = 0x183C
		request.requestUri = 0xBC
		request.responseUri = 0xBD
		request.needResponse = true
		request.timeoutMillis = 15 * 1000
		request.retryCount = 0

		val params = arrayOfNulls<ProtocolParam>(1)
		val values = arrayOfNulls<Any>(1)

		params[0] = ProtocolParam(0, "uids")
		values[0] = uids
		request.values = values
		request.params = params
		// Unlike the other two queries, the Observable is typed as BatchQueryZyUserInfo instead of
		// String.
		request.resultClass = BatchQueryZyUserInfo::class.java
		return ProtocolClient.send(request) as Observable<BatchQueryZyUserInfo>
	}

	/**
	 * Sets no requestUri and marks the request as unicast with BaseEntity as its entity class. The
	 * notice is the only value, and the send result is cast directly to String rather than
	 * returned as an Observable.
	 */
	override fun myInfoChangeUnicast(result: ChangeNotice<BaseEntity>): String {
		val request: ProtocolRequest = ProtocolRequest()
		request.serviceId = 0x012D
		request.responseUri = 0x01B7
		request.type = 0x01
		request.needResponse = true
		request.unicast = true
		request.entityClass = BaseEntity::class.java
		val params = arrayOfNulls<ProtocolParam>(1)
		val values = arrayOfNulls<Any>(1)
		values[0] = result
		request.values = values
		request.params = params
		request.resultClass = String::class.java
		return ProtocolClient.send(request) as String
	}

}
