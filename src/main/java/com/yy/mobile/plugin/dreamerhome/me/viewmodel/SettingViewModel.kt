/*
 * Holds the personalized-recommendation switch as LiveData and refreshes it from the server. The
 * initial value comes from HomeFunApi when that service is available, and is null otherwise.
 * setDefaultPersonalRecommendSwitch overrides it locally, and queryPersonalRecommend replaces it
 * with the server's answer.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.flavor.HomeFunApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.lifecycle.RxAndroidViewModel
import service.ServiceLocator
import com.yy.mobile.util.log.Logger
import statistic.StatisticApi
import setting.SettingRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class SettingViewModel(application: Application) : RxAndroidViewModel(application) {

    private val mutablePersonalRecommend: MutableLiveData<Boolean?>
    private val personalRecommendSwitch: LiveData<Boolean?>

    /**
     * Lazy, so the Retrofit service is created on the first query rather than at construction.
     */
    private val repository by lazy {
        SmartFlyper.instance.getRetrofit().create(
            SettingRepository::class.java
        )
    }

    init {
        val settingApi: HomeFunApi? = DartsApi.getDartsNullable(HomeFunApi::class.java)
        mutablePersonalRecommend = MutableLiveData<Boolean?>(settingApi?.personalRecommendSwitch())
        personalRecommendSwitch = mutablePersonalRecommend
    }

    fun getPersonalRecommendSwitch(): LiveData<Boolean?> {
        return personalRecommendSwitch
    }

    fun setDefaultPersonalRecommendSwitch(isOpen: Boolean) {
        // setValue requires the main thread.
        mutablePersonalRecommend.value = isOpen
    }

    /**
     * 查询个性化推荐开关
     */
    fun queryPersonalRecommend() {
        addDisposable(
            repository.queryPersonalRecommend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ personalRecommendRsp ->
                    Logger.info(TAG, "queryPersonalRecommend ${personalRecommendRsp?.data}")
                    val eventMap = mutableMapOf<String, String?>()
                    // The value stays "0" when the response or its data is null, so the statistic
                    // event is still sent while the switch keeps its value.
                    var swthSte: String = "0"
                    val data = personalRecommendRsp?.data
                    if (data != null && personalRecommendRsp!=null) {
                        // Only status 1 means on. For example, status 0 or 2 turns the switch off
                        // and sends "0" or "2" as swth_ste.
                        mutablePersonalRecommend.postValue(data.status == 1)
                        swthSte = data.status.toString()
                    }
                    eventMap["swth_ste"] = swthSte
                    ServiceLocator.get(StatisticApi::class.java)
                        ?.sendEventStatistic("11304", "0001", eventMap)
                }, {
                    // Errors are only logged, leaving the switch unchanged and sending no
                    // statistic.
                    Logger.warn(TAG, "queryPersonalRecommend throwable: $it")
                })
        )
    }

    companion object {
        private const val TAG = "SettingViewModel"
    }
}
