/*
 * Decides whether the Community plugin is active once both the plugin framework and the home
 * switch config are ready, and publishes the answer as a Boolean stream. The two readiness flags
 * are set by two callbacks, onPluginInited and the config listener, which may arrive in either
 * order. Each callback calls tryEvaluate, which emits only when both flags are set. The result is
 * cached in isActive and pushed through a BehaviorSubject, so late subscribers still see it.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.yy.core.home.HomePluginSwitchHelper
import com.yy.mobile.plugin.PluginInitListener
import com.yy.mobile.plugin.PluginLauncher
import com.yy.mobile.plugin.PluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.LogUtil

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class GarleZaActiveRelay : PluginInitListener {
    private var pluginInited = false
    private var configReady = false
    private val bus = BehaviorSubject.create<Boolean>()
    private var isActive: Boolean? = null
    private var ownConfigListener: Any? = null

    init {
        PluginManager.getInstance().registerOnPluginInitedListener(this)
        if (HomePluginSwitchHelper.config != null) {
            configReady = true
            tryEvaluate()
        }
        HomePluginSwitchHelper.configListener = {
            configReady = (it != null)
            tryEvaluate()
        }
        ownConfigListener = HomePluginSwitchHelper.configListener
    }

    private fun tryEvaluate() {
        LogUtil.info("UserInfoFragment", "tryEvaluate pluginInited:$pluginInited configReady:$configReady")
        if (pluginInited && configReady) {
            if (HomePluginSwitchHelper.momentTabSwitch()) {
                // true is emitted only when the activate callback runs, not at the moment
                // activation is requested.
                PluginLauncher.activate(DreamerPlugin.Community) {
                    bus.onNext(true.also { isActive = it })
                }
            } else {
                bus.onNext(false.also { isActive = it })
            }
        }
    }

    fun getObservable(): Observable<Boolean> {
        // Once a result exists, callers get a single-value Observable. Before that they get the
        // subject and receive the value when it arrives.
        return isActive?.let {
            Observable.just(it)
        } ?: bus
    }

    fun release() {
        PluginManager.getInstance().unregisterOnPluginInitedListener(this)
        // Only this relay's listener is cleared; a newer relay's stays in place.
        if (HomePluginSwitchHelper.configListener === ownConfigListener) HomePluginSwitchHelper.configListener = {}
    }

    override fun onPluginInited() {
        pluginInited = true
        tryEvaluate()
    }
}
