/*
 * Implements ProfileProcessManager by fetching a ProfileProcessViewModel scoped to the given
 * activity and forwarding its showGuide values to the caller's block. setUp must run first. Before
 * it, and after onDestroy, getCompleteGuideFlag does nothing and isAlreadyGuided returns false.
 * setUpDone stays true after onDestroy, so isSetUp still reports true then.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import profile.ProfileProcessManager

import android.app.Application

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory

/**
 * <p> 通过 [ProfileProcessViewModel] 管理资料引导状态
 */
internal class ProfileProcessManagerImpl : ProfileProcessManager {

    private var profileProcessViewModel: ProfileProcessViewModel? = null
    private var setUpDone = false
    private var guideObserver: Observer<Boolean>? = null

    override fun setUp(activity: ComponentActivity, app: Application, observeBlock: (Boolean) -> Unit) {
        LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("setUp", activity, app, observeBlock))
        setUpDone = true
        // ViewModelProvider returns the existing instance for this activity if one was already
        // created, so repeated setUp calls share its state.
        profileProcessViewModel = ViewModelProvider(activity, RxAndroidViewModelFactory(app)).get(ProfileProcessViewModel::class.java)
        // Removes the observer from an earlier setUp so that a repeated call does not deliver each
        // showGuide value to two blocks. It is removed from the freshly obtained view model, which
        // is the same instance when the activity is unchanged.
        guideObserver?.let { profileProcessViewModel?.showGuide?.removeObserver(it) }
        val observer = Observer<Boolean> { isShow ->
            LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("setUp\$lambda-0", observeBlock, isShow))
            observeBlock(isShow)
        }
        guideObserver = observer
        profileProcessViewModel
                ?.showGuide
                ?.observe(activity, observer)
    }

    override fun getCompleteGuideFlag() {
        LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("getCompleteGuideFlag"))
        profileProcessViewModel?.getCompleteGuideFlag()
    }

    override fun isSetUp(): Boolean {
        LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("isSetUp"))
        return setUpDone
    }

    override fun isAlreadyGuided(): Boolean {
        LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("isAlreadyGuided"))
        // Falls back to false when setUp has not run or onDestroy already cleared the view model.
        return profileProcessViewModel?.isAlreadyGuided() ?: false
    }

    override fun onDestroy() {
        LogInjectManager.info("Inject_ProfileProcessManagerImpl", arrayOf<Any?>("onDestroy"))
        // onCleared is invoked directly here. Dropping the reference afterwards turns the later
        // delegating calls into no-ops.
        profileProcessViewModel?.onCleared()
        profileProcessViewModel = null
    }
}
