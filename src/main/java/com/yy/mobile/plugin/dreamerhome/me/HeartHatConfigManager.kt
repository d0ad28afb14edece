/*
 * Loads the HeartHatTab config as an Observable. Publess pulls HeartHatTabConfig on the io
 * scheduler, the map step unwraps its data, and onErrorReturn turns any upstream failure into a
 * default HeartHatTab instead of an error.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.example.configcenter.Publess
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HeartHatConfigManager {

    companion object {
        private fun unwrapConfig(config: HeartHatTabConfig): HeartHatTab {
            LogInjectManager.info("Inject_HeartHatConfigManager", arrayOf<Any?>("getConfigData\$lambda-0", config))
            // Null data also yields a new HeartHatTab(), the same value the error path returns.
            return config.data ?: HeartHatTab()
        }

        private fun defaultOnError(e: Throwable): HeartHatTab {
            LogInjectManager.info("Inject_HeartHatConfigManager", arrayOf<Any?>("getConfigData\$lambda-1", e))
            return HeartHatTab()
        }
    }

    fun getConfigData(): Observable<HeartHatTab> {
        LogInjectManager.info("Inject_HeartHatConfigManager", arrayOf<Any?>("getConfigData"))
        return Publess.of(HeartHatTabConfig::class.java)
            .pull()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .map { unwrapConfig(it) }
            .onErrorReturn { defaultOnError(it) }
    }
}
