// Stand-in for the base UI library's widget-banner view model (com.yy.peiwan.widget.pendent.viewmodel
// .LorbeViaViewModel): requestData(key) asks the host's widget-banner source for the banners kept under
// key (register() fills it) and posts them to `banners` (an empty list for an unknown key).
package com.yy.peiwan.widget.pendent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yy.peiwan.widget.pendent.model.BannerItem
import java.util.concurrent.ConcurrentHashMap

class LorbeViaViewModel : ViewModel() {
    companion object {
        private val source = ConcurrentHashMap<String, List<BannerItem>>()

        @JvmStatic
        fun register(key: String, banners: List<BannerItem>) {
            source[key] = banners
        }
    }

    val banners = MutableLiveData<List<BannerItem>>()

    fun requestData(key: String) {
        banners.postValue(source[key].orEmpty())
    }
}
