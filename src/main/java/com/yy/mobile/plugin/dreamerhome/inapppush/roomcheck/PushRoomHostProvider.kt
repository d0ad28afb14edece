/*
 * Supplies the base URL the room checker hands to HttpClient.create, as one lazily created
 * instance with per-environment hosts.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck

import com.yy.mobile.repository.HostProvider

/**
 * push 房间开播校验专用的 host 提供者。
 */
class PushRoomHostProvider : HostProvider() {

    companion object {
        /**
         * Kotlin lazy synchronizes by default, so concurrent first calls share one instance.
         */
        private val instance: Lazy<PushRoomHostProvider> = lazy { PushRoomHostProvider() }

        fun getInstance() = instance.value
    }

    override fun getPreHost(): String {
        return ""
    }

    override fun getDevelopHost(): String {
        return "https://hd-test.example/"
    }

    override fun getProductHost(): String {
        return "https://hd.example/"
    }
}
