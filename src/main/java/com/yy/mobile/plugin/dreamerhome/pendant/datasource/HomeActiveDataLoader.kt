/*
 * Fetches the home-page activity pendant list over HTTP and turns it into a PendantResponse for
 * the base loader's callback. loadData casts the request and hands it to requestPendantData, which
 * stores configKey, runs the call on the io scheduler and delivers the result on the main thread
 * to handleConfigResponse or handleConfigError. A non-null list goes to convertDataToPendentData,
 * which keeps the entries whose showTabs contain configKey, caps them at five and pairs them with
 * a fixed display configuration. onCreate must run before a request for its subscription to be
 * tracked, and onDestroy disposes it.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import constants.UrlConstants
import dimen.DimenResolver
import pendantrequest.HomePendantRequest
import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.yy.common.http.HttpClient
import com.yy.mobile.plugin.dreamerhome.pendant.data.HomePendantListEntity
import com.yy.mobile.plugin.dreamerhome.pendant.data.HomePendantWidgetEntity
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import test.dreamer.mobile.pendantview.BaseDataLoader
import test.dreamer.mobile.pendantview.DataRequest
import test.dreamer.mobile.pendantview.PendantBaseStyle
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantDisplay
import test.dreamer.mobile.pendantview.PendantItem
import test.dreamer.mobile.pendantview.PendantLayoutParams
import test.dreamer.mobile.pendantview.PendantResponse

/**
 * 首页活动角标
 */
internal class HomeActiveDataLoader : BaseDataLoader() {

    /**
     * Created in onCreate, then cleared and nulled in onDestroy; while it is null, addDisposable
     * drops the subscription, so that request is not disposed on destroy.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Overwritten on each request and read later by the async handlers, so a second request made
     * before the first returns changes the filter and log key the first response uses.
     */
    private var configKey = ""

    companion object {
        const val TAG = "HomeActiveDataLoader"
    }

    /**
     * Close button is a 14 dp square pinned to the top-right corner of the pendant view; a missing
     * view falls back to id 0.
     */
    private val closeButtonConfig = PendantBaseStyle(
        stype = 2,
        closeButtonSize = { pendant ->
            ConstraintSet().apply {
                val closeId = pendant.closeButton?.id ?: 0
                val activeBar = pendant.pendantView?.id ?: 0
                constrainWidth(closeId, DimenResolver.dpToPx(14).toInt())
                constrainHeight(closeId, DimenResolver.dpToPx(14).toInt())
                connect(closeId, ConstraintSet.TOP, activeBar, ConstraintSet.TOP)
                connect(closeId, ConstraintSet.RIGHT, activeBar, ConstraintSet.RIGHT)
            }
        },
        closeButtonPadding = Rect(
            0,
            0,
            -DimenResolver.dpToPx(15).toInt(),
            0
        )
    )

    private val barConfig = PendantBaseStyle(
        stype = 32,
        inAnimationDuration = 5000
    )

    /**
     * includeNovice is read only for the log line; getHomePendantList takes just the URL.
     */
    fun requestPendantData(request: HomePendantRequest) {
        configKey = request.configKey
        val includeNovice = request.includeNovice
        Logger.i(TAG, "queryHomePendantData url: ${UrlConstants.NEW_HOME_PENDANT_CONFIG}, includeNovice: $includeNovice")
        // If create returns null, the safe-call chain ends here, neither handler runs, the
        // callback never fires and addDisposable receives null.
        HttpClient.getInstance().create(PendantApi::class.java)
            ?.getHomePendantList(
                UrlConstants.NEW_HOME_PENDANT_CONFIG
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { handleConfigResponse(it) },
                { handleConfigError(it) }
            ).also { addDisposable(it) }
    }

    private fun addDisposable(run: Disposable?) {
        run?.let {
            disposables?.add(it)
        }
    }

    /**
     * A null data list produces no callback at all; a non-null list, even an empty one, goes on to
     * conversion.
     */
    private fun handleConfigResponse(configResponse: HomePendantListEntity) {
        Logger.d(TAG, "->queryPendentConfig $configKey $configResponse")
        Logger.i(TAG, "->queryPendentConfig $configKey ${configResponse.data?.size}")
        configResponse.data?.let {
            convertDataToPendentData(it)
        }
    }

    /**
     * Reports failure with no payload.
     */
    private fun handleConfigError(it: Throwable?) {
        Logger.e(TAG, "queryPendentConfig $configKey error =$it")
        callback?.onPendantResponse(false, null)
    }

    override fun loadData(request: DataRequest) {
        // Any other DataRequest type makes this cast throw ClassCastException.
        requestPendantData(request as HomePendantRequest)
    }

    /**
     * An empty list reports failure; otherwise the result is a success, even if no entry matches
     * configKey.
     */
    private fun convertDataToPendentData(data: List<HomePendantWidgetEntity>) {
        if (data.isEmpty()) {
            callback?.onPendantResponse(false, null)
            return
        }
        val pendantConfig = PendantConfig(
            priority = 2402,
            styleConfigs = mutableListOf<PendantBaseStyle>().apply {
                add(closeButtonConfig)
                add(barConfig)
            }
        )
        // Pendant is 70 by 70 dp, and the bar wraps its content at the parent's bottom-left.
        // Bottom bar padding is 100 dp when configKey is "0-8" and 1 dp otherwise.
        val pendantSize =
            PendantLayoutParams(
                pendantWidth = DimenResolver.dpToPx(
                    pxValue = 70
                ).toInt(),
                pendantHeight = DimenResolver.dpToPx(70).toInt(),
                barMaxWidth = { view, set ->
                    set.apply {
                        val barId = view.id
                        constrainWidth(barId, ConstraintSet.WRAP_CONTENT)
                        constrainHeight(barId, ConstraintSet.WRAP_CONTENT)
                        connect(barId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        connect(barId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    }
                },
                barPadding = Rect(
                    0,
                    0,
                    0,
                    DimenResolver.dpToPx(
                        pxValue = if (configKey == "0-8") 100 else 1
                    ).toInt()
                ),
                activeBarPadding = { view, set ->
                    val activeBarId = view.activeBar?.id ?: 0
                    set.apply {
                        constrainWidth(activeBarId, DimenResolver.dpToPx(70).toInt())
                        constrainHeight(activeBarId, DimenResolver.dpToPx(70).toInt())
                        connect(activeBarId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                        connect(activeBarId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    }
                }
            )
        val display = PendantDisplay(
            pendantConfig,
            pendantSize
        )
        val pendantList = arrayListOf<PendantItem>()
        // showTabs is split on both the ASCII comma and the full-width comma and trimmed, so "a，
        // b" gives ["a","b"]; a null showTabs matches nothing. customInt keeps the index in the
        // server list, so with matches at 0 and 2 the gap remains. urlType "1" maps to 0, any
        // other value to 1.
        data.forEachIndexed { index, item ->
            val showTabs = item.showTabs?.split(',', '，')?.map { it.trim() } ?: emptyList()
            if (showTabs.contains(configKey)) {
                val pendantItem = PendantItem(
                    id = item.id.toString(),
                    link = item.link.toString(),
                    imageUrl = item.url,
                    primitiveUri = item.url,
                    title = item.title.toString(),
                    customInt = index,
                    urlType = if (item.urlType == "1") 0 else 1
                )
                pendantList.add(pendantItem)
            }
        }
        // Keeps the first five matches in server order; zero matches still yields success with an
        // empty list.
        val result = pendantList.take(5).toMutableList()
        callback?.onPendantResponse(true, PendantResponse(result, display))
    }

    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        disposables = CompositeDisposable()
    }

    override fun onDestroy(fragment: Fragment) {
        super.onDestroy(fragment)
        // Disposing in-flight calls here stops the handlers from running after destroy.
        disposables?.clear()
        disposables = null
    }
}
