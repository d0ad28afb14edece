/*
 * Builds subscription requests for service 6188, one per broadcast response URI, all flagged as
 * broadcasts that carry the uid. The task broadcast on URI 2027 is callback-based: it passes a
 * ChangeNotice through ProtocolClient.call and gets back a string key. The push broadcasts on URIs
 * 2022 and 5000 go through ProtocolClient.openChannel and return a ReceiveChannel of decoded
 * entities.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.reposity

import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushBigGodEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.model.TaskBroadcastResult
import kotlinx.coroutines.channels.ReceiveChannel

internal class InAppPushApiImpl : InAppPushBroadcastApi {
    override fun taskBroadCast(taskObserver: ChangeNotice<TaskBroadcastResult>): String {
        // Registers the observer for broadcast command 2027 and returns the registration key
        val request = ProtocolRequest()
        // All three requests share this service id, protocol type and broadcast flags; they differ
        // only in the response URI and the entity class.
        request.serviceId = 6188
        request.responseUri = 2027
        request.protocolType = 1
        request.broadcast = true
        request.withUid = true
        request.entityClass = TaskBroadcastResult::class.java
        // A single null param slot sits alongside the single argument, which is the observer
        // passed as args.
        val params = arrayOfNulls<ProtocolParam>(1)
        request.args = arrayOf<Any?>(taskObserver)
        request.params = params
        request.returnType = String::class.java
        // A null result becomes an empty key; a non-string result would throw ClassCastException
        // at the cast.
        return ProtocolClient.call(request) as String? ?: ""
    }

    /**
     * Each message on response URI 5000 is decoded into InAppPushBigGodEntity and delivered
     * through the returned channel.
     */
    override fun inAppPushBigGodBro(): ReceiveChannel<InAppPushBigGodEntity> {
        val request = ProtocolRequest()
        request.serviceId = 6188
        request.responseUri = 5000
        request.protocolType = 1
        request.broadcast = true
        request.withUid = true
        request.entityClass = InAppPushBigGodEntity::class.java
        return ProtocolClient.openChannel(request)
    }

    override fun inAppPushBroadCast(): ReceiveChannel<InAppPushEntity> {
        val request = ProtocolRequest()
        request.serviceId = 6188
        request.responseUri = 2022
        request.protocolType = 1
        request.broadcast = true
        request.withUid = true
        request.entityClass = InAppPushEntity::class.java
        return ProtocolClient.openChannel(request)
    }

}
