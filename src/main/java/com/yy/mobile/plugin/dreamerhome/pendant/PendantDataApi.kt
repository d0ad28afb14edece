/*
 * Implements ChannelActiveService by logging each call and then forwarding it to the shared
 * ChannelActivePbService instance. Listeners are registered per bizType, so removing one takes
 * only the type.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import pendantapi.ChannelActiveListener
import pendantapi.ChannelActiveService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.pendant.datasource.ChannelActivePbService

class PendantDataApi : ChannelActiveService {
    override fun addChannelActiveDataListener(listener: ChannelActiveListener, bizType: Int) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf("addChannelActiveDataListener", listener, bizType))
        ChannelActivePbService.getInstance().addChannelActiveDataListener(listener, bizType)
    }

    override fun removeChannelActiveDataListener(bizType: Int) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf("removeChannelActiveDataListener", bizType))
        ChannelActivePbService.getInstance().removeChannelActiveDataListener(bizType)
    }

    /**
     * Forwards the request to reqPendantEntrance with the same uid and sid. Results are assumed to
     * reach the listeners registered through addChannelActiveDataListener.
     */
    override fun requestActiveData(uid: Long, sid: Long) {
        LogInjectManager.info("Inject_PendantDataApiImpl", arrayOf("requestActiveData", uid, sid))
        ChannelActivePbService.getInstance().reqPendantEntrance(uid, sid)
    }
}
