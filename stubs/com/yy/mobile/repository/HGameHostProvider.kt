// Stand-in for the base SDK's game-business host provider (com.yy.mobile.repository.HGameHostProvider):
// one shared instance; its host is the one setting (HostProviderBase.getHost()).
package com.yy.mobile.repository

class HGameHostProvider : HostProvider() {
    companion object {
        private val shared: HGameHostProvider by lazy { HGameHostProvider() }

        fun getInstance(): HGameHostProvider = shared
    }
}
