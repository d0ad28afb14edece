package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import android.os.Bundle
import com.garvato.core.CoreManager
import com.yy.core.home.bean.RoomNoBo
import com.yy.core.wellato.HeartStatistics
import com.yy.mobile.plugin.dreamerhome.me.api.UgcData
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import navigation.ChannelNavigationApi

/**
 * Enters my own (UGC) room [data]; [toastContext], when given, is shown on entering. The out
 * action runs after the room is asked for.
 */
class MyObbeViaAction(private val data: UgcData?, private val toastContext: String? = null) : BaseAction() {
    /** The form the own-room entrance reply gives: its room bean. */
    constructor(room: RoomNoBo?, toastContext: String? = null) :
        this(room?.let { UgcData(it.roomNo, it.uid, it.sid, it.ssid, it.title, it.cover) }, toastContext)


    private var outAction: (() -> Unit)? = null

    fun setOutAction(outAction: () -> Unit) {
        this.outAction = outAction
    }

    override fun performAction(context: Context) {
        val sid = data?.getSid() ?: 0L
        val ssid = data?.getSsid() ?: 0L
        if (sid == 0L || ssid == 0L) {
            Logger.e("MyObbeViaAction", "no room: $data")
            ToastUtil.show("跳转直播间失败")
            return
        }
        HeartStatistics.instance().setChnEnt(38)
        CoreManager.getCore(ChannelNavigationApi::class.java)?.toChannel(
            context, sid, ssid, data?.getChannelInfo()?.templateId?.toString(),
            Bundle().apply { toastContext?.let { putString("toast_context", it) } }
        )
        outAction?.invoke()
    }
}
