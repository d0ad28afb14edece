// Stand-in for the base SDK's view-model providers: a ViewModelProvider of a fragment or activity whose
// factory builds (Rx)AndroidViewModels (RxAndroidViewModelFactory).
package com.yy.mobile.lifecycle.rx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory

object RxViewModelProviders {
    @JvmStatic
    fun of(fragment: Fragment): ViewModelProvider =
        ViewModelProvider(fragment, RxAndroidViewModelFactory.getFactory(fragment))

    @JvmStatic
    fun of(activity: FragmentActivity): ViewModelProvider =
        ViewModelProvider(activity, RxAndroidViewModelFactory.getFactory(activity))
}
