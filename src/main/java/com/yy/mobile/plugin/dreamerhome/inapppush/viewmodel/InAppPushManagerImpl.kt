/*
 * Ties the InAppPushManager calls to an InAppPushViewModel held by the activity. setUp gets the
 * view model from the activity's ViewModelProvider and calls
 * InAppBigGodPushController.registerBroadCast. start forwards to the view model, and onDestroy
 * clears it. setUp must run before start, because start does nothing while the view model is null.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel

import inapppush.InAppPushManager

import android.app.Application

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.inapppush.topbar.InAppBigGodPushController

class InAppPushManagerImpl : InAppPushManager {

    private var viewModel : InAppPushViewModel? = null
    private var setUpDone: Boolean = false

    override fun isSetUp(): Boolean {
        LogInjectManager.info(
            "Inject_InAppPushManagerImpl",
            "isSetUp"
        )
        return setUpDone
    }

    override fun onDestroy() {
        LogInjectManager.info(
            "Inject_InAppPushManagerImpl",
            "onDestroy"
        )
        // onCleared is called by hand here so the controller and event binding are released now; a
        // later setUp on the same activity can get that instance back from the store.
        viewModel?.onCleared()
        viewModel = null
        setUpDone = false
    }

    override fun setUp(
        activity: ComponentActivity,
        application: Application
    ) {
        LogInjectManager.info(
            "Inject_InAppPushManagerImpl",
            "setUp",
            activity, application
        )
        // This flag is set before the view model is fetched and is reset by onDestroy().
        setUpDone = true
        // The provider returns the instance already stored for this activity if one exists, so
        // repeated setUp calls share one view model.
        viewModel = ViewModelProvider(
            activity,
            RxAndroidViewModelFactory(application)
        )[InAppPushViewModel::class.java]
        InAppBigGodPushController.registerBroadCast()
    }

    override fun start() {
        LogInjectManager.info(
            "Inject_InAppPushManagerImpl",
            "start"
        )
        viewModel?.start()
    }

}
