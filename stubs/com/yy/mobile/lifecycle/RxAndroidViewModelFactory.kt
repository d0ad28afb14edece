// Stand-in for the base SDK's view-model factory: builds view models that take the Application
// (RxAndroidViewModel and other AndroidViewModels) or nothing. The static forms take the application,
// an activity or a fragment (their application); with no activity the host's application context is used.
package com.yy.mobile.lifecycle

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yy.mobile.config.BasicConfig

class RxAndroidViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    private val delegate = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

    override fun <T : ViewModel> create(modelClass: Class<T>): T = delegate.create(modelClass)

    companion object {
        private fun appOf(activity: Activity?): Application =
            activity?.application ?: BasicConfig.getInstance().appContext.applicationContext as Application

        @JvmStatic fun getInstance(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun apply(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun create(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun create(activity: Activity) = RxAndroidViewModelFactory(activity.application)
        @JvmStatic fun createFactory(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun forApplication(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun fromApplication(application: Application) = RxAndroidViewModelFactory(application)
        @JvmStatic fun forActivity(activity: Activity?) = RxAndroidViewModelFactory(appOf(activity))
        @JvmStatic fun fromActivity(activity: Activity?) = RxAndroidViewModelFactory(appOf(activity))
        @JvmStatic fun getFactory(fragment: Fragment) = RxAndroidViewModelFactory(appOf(fragment.activity))
        @JvmStatic fun getFactory(activity: Activity) = RxAndroidViewModelFactory(activity.application)
    }
}
