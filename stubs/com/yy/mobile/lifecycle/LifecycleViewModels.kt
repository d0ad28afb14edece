// Stand-in for the base SDK's view-model access (com.yy.mobile.lifecycle.LifecycleViewModels): the
// ViewModelProvider of an activity or fragment, making plain and Application-taking view models
// (AndroidViewModelFactory) scoped to that owner.
package com.yy.mobile.lifecycle

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.yy.mobile.config.BasicConfig

class LifecycleViewModels private constructor() {
    companion object {
        @JvmStatic
        fun of(owner: ViewModelStoreOwner): ViewModelProvider {
            val app = when (owner) {
                is Fragment -> owner.requireActivity().application
                is android.app.Activity -> owner.application
                else -> BasicConfig.getInstance().appContext as Application
            }
            return ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
        }

        @JvmStatic
        operator fun get(owner: ViewModelStoreOwner): ViewModelProvider = of(owner)

        @JvmStatic
        fun getProvider(owner: ViewModelStoreOwner): ViewModelProvider = of(owner)
    }
}
