/*
 * Loads the province list off the main thread and publishes it through LiveData for
 * CityPickerDialog to observe. loadProvinces reads ProvinceRepository on an io scheduler, moves to
 * the main thread and sets the result. A failure is logged and sets null, which the dialog's
 * observer skips. The subscription is registered with addDisposable from RxAndroidViewModel.
 */
package com.yy.mobile.plugin.dreamerhome.widget.citypicker

import province.ProvinceRepository
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.provincecity.Province
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityViewModel(application: Application) : RxAndroidViewModel(application) {

    /**
     * Only this class writes the value; provinceList exposes it read-only.
     */
    private val provinces = MutableLiveData<List<Province>>()

    val provinceList: LiveData<List<Province>>
        get() {
            LogInjectManager.info("Inject_CityViewModel", "getProvinceList")
            return provinces
        }

    fun loadProvinces() {
        LogInjectManager.info("Inject_CityViewModel", "getProvinces")
        Logger.i("CityViewModel", "getProvinces")
        // Each call starts a new load and a new subscription. The repository is read on
        // Schedulers.io(), and the value is set on the main thread as LiveData.setValue requires.
        addDisposable(Observable.create<List<Province>> { emitter ->
            LogInjectManager.info(
                "Inject_CityViewModel", "getProvinces\$lambda-0", this, emitter
            )
            emitter.onNext(
                ProvinceRepository.getInstance(getApplication<Application>()).getProvinces()
            )
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ t ->
            LogInjectManager.info(
                "Inject_CityViewModel", "getProvinces\$lambda-1", this, t
            )
            Logger.d(
                "CityViewModel", "getProvinces " + t
            )
            provinces.value = t
        }, { e ->
            LogInjectManager.info(
                "Inject_CityViewModel", "getProvinces\$lambda-2", this, e
            )
            Logger.e(
                "CityViewModel", "getProvinces", e
            )
            // Observers receive null to signal that the load failed.
            provinces.value = null
        }))
    }
}
