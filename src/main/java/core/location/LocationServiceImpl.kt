/*
 * Sends location requests through ProtocolClient and returns the parsed reply as an Observable.
 * Both methods build a ProtocolRequest for the same service id with one string parameter that
 * holds the caller's location info. They differ only in request and response URIs, the response
 * class and whether the reply carries data.
 */
package core.location

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest

import io.reactivex.Observable

/**
 * @Description: 位置上报请求
 */
class LocationServiceImpl : LocationApi2 {
    /**
     * 查询目标位置
     */
    override fun queryTargetLocation(locationInfo: String): Observable<TargetLocationData> {
        val request = ProtocolRequest()
        request.protocolVersion = 1
        request.serviceId = 6188
        request.requestUri = 582
        request.responseUri = 583
        request.needResponse = true
        request.timeout = 15000
        request.retryCount = 0
        // paramTypes and paramValues are parallel arrays, and slot 0 pairs the parameter
        // descriptor with the locationInfo string.
        val requestParams = arrayOfNulls<ProtocolParam>(1)
        val values = arrayOfNulls<Any>(1)
        requestParams[0] = ProtocolParam(2, "")
        values[0] = locationInfo
        request.paramValues = values
        request.paramTypes = requestParams
        request.responseClass = TargetLocationData::class.java
        request.parseResult = true
        // hasData is true because TargetLocationData has a data field to fill from the reply.
        request.hasData = true
        request.useCache = false
        // The unchecked cast relies on ProtocolClient emitting instances of the configured
        // responseClass.
        return ProtocolClient.send(request) as Observable<TargetLocationData>
    }

    /**
     * 更新位置
     */
    override fun updateLocation(locationInfo: String): Observable<BaseEntity> {
        val request = ProtocolRequest()
        request.protocolVersion = 1
        request.serviceId = 6188
        request.requestUri = 580
        request.responseUri = 581
        request.needResponse = true
        request.timeout = 15000
        request.retryCount = 0
        val requestParams = arrayOfNulls<ProtocolParam>(1)
        val values = arrayOfNulls<Any>(1)
        requestParams[0] = ProtocolParam(2, "")
        values[0] = locationInfo
        request.paramValues = values
        request.paramTypes = requestParams
        request.responseClass = BaseEntity::class.java
        request.parseResult = true
        // Only the result status is expected here, so hasData is false and the reply is parsed
        // into a plain BaseEntity.
        request.hasData = false
        request.useCache = false
        return ProtocolClient.send(request) as Observable<BaseEntity>
    }


}
