package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.consts.Env
import com.yy.core.home.bean.UgcEntranceResponse

fun getCreateRoomUrl(isRealNameSwitch: Boolean, fromType: Int): String {
    LogInjectManager.info("Inject_ChannelMyRoomApiListKt", "getCreateRoomUrl", isRealNameSwitch, fromType)
    val knsUrl = """https://room.app.example/astro/10000981/createRoom?realNameSwitch=$isRealNameSwitch&device=h5&fromType=$fromType"""
    return if (Env.UriSetting.Product != Env.getCurrentEnv().product) {
        "$knsUrl&ServerTest=1&astroVersionId=-1"
    } else {
        knsUrl
    }
}


fun UgcEntranceResponse.hasUgc(): Boolean {
    LogInjectManager.info("Inject_ChannelMyRoomApiListKt", "hasUgc", this)
    return isSuccess && (data?.sid ?: 0) > 0 && (data?.ssid ?: 0) > 0
}
