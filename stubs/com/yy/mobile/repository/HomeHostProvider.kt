// Stand-in for the base SDK's home host provider (com.yy.mobile.repository.HomeHostProvider): the
// home server, one shared instance; its host is the one setting (HostProviderBase.getHost()).
package com.yy.mobile.repository

class HomeHostProvider : HostProvider() {
    companion object {
        @get:JvmName("instanceValue")
        val instance: HomeHostProvider by lazy { HomeHostProvider() }

        fun getInstance(): HomeHostProvider = instance

        fun instance(): HomeHostProvider = instance

        fun get(): HomeHostProvider = instance
    }
}
