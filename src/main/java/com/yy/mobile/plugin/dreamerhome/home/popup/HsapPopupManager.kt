package com.yy.mobile.plugin.dreamerhome.home.popup

import com.yy.core.home.IHomePageApi
import com.yy.core.home.bean.HomePopupBean
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.TaskQueue
import com.yy.mobile.plugin.dreamerhome.home.popup.ActivityPopupTask.Companion.getTaskName
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import service.ServiceLocator

/**
 * The home popups' manager (registered in Darts; the host asks it when its home shows): fetches the
 * signed-in user's home popups and puts each on the host's popup queue (TaskQueue) as its task, in the
 * server's order: the sign-in page (SignPopupTask), the blue-clouds guide (BlueCloudsFlowTask, its
 * content JSON) or an operations popup (ActivityPopupTask). Also keeps whether the user has entered a
 * room in this run: activity popups flagged roomSwitch == 1 are not shown once a room was entered.
 */
class HsapPopupManager {
    companion object {
        private const val TAG = "HsapPopupManager"

        /** HomePopupBean.type of the sign-in popup (the first commit names no number: ours). */
        const val TYPE_SIGN = 2

        /** HomePopupBean.type of the blue-clouds popup (ours too); other types are operations popups. */
        const val TYPE_BLUE_CLOUDS = 4

        @Volatile
        @JvmStatic
        var haveEnterRoom = false
    }

    fun requestHomePopups(): Disposable =
        SmartFlyper.getInstance().create(IHomePageApi::class.java).getHomePopups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info(TAG, "home popups: result ${it.result}, ${it.data?.size}")
                if (it.result == 0) enqueuePopups(it.data.orEmpty())
            }, {
                Logger.error(TAG, "home popups error: $it")
            })

    fun enqueuePopups(popups: List<HomePopupBean>) {
        val queue = ServiceLocator.get(TaskQueue::class.java) ?: return
        popups.forEach { bean -> createTask(bean)?.let { queue.enqueue(it, false, 0) } }
    }

    private fun createTask(bean: HomePopupBean): BaseFlowTask? = when (bean.type) {
        TYPE_SIGN -> SignPopupTask(bean)
        TYPE_BLUE_CLOUDS -> try {
            BlueCloudsFlowTask(bean, JSONObject(bean.content ?: "{}"))
        } catch (e: JSONException) {
            Logger.error(TAG, "blue clouds content is no JSON: ${bean.content}")
            null
        }
        else -> ActivityPopupTask(bean, bean.getTaskName())
    }
}
