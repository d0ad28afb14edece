/*
 * Implements ChannelActiveService by logging each call and forwarding it unchanged to the shared
 * ChannelActivePbService instance, so listener storage and network requests are handled there.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import channel.ChannelActiveListener
import channel.ChannelActiveService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.pendant.datasource.ChannelActivePbService

/**
 * 挂件数据能力
 */
internal class PendantDataApiImpl : ChannelActiveService {
    /**
     * Listeners are added under an integer key, and removal takes only that key, so callers must
     * keep the key they used here.
     */
    override fun addChannelActiveDataListener(listener: ChannelActiveListener, key: Int) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf<Any?>("addChannelActiveDataListener", listener, key))
        ChannelActivePbService.instance.addChannelActiveDataListener(listener, key)
    }

    override fun removeChannelActiveDataListener(key: Int) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf<Any?>("removeChannelActiveDataListener", key))
        ChannelActivePbService.instance.removeChannelActiveDataListener(key)
    }

    override fun requestActiveData(sid: Long, subSid: Long) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf<Any?>("requestActiveData", sid, subSid))
        // A request for active data maps to the pendant entrance request for the given sid and
        // subSid.
        ChannelActivePbService.instance.reqPendantEntrance(sid, subSid)
    }
}
