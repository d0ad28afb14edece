/*
 * Serves the channel/myugcroom route by fetching the current uid's UGC room entrance, then either
 * opening that existing room or opening an H5 create-room page. run moves the work onto the UI
 * thread of the route's activity. openMyObbeVia wraps everything in
 * LoginChecker.ifLogined(realTime = true). The HTTP call runs on the io scheduler and its result
 * comes back on the main thread, where a NavAction is chosen and performed on that same activity.
 * Failures are only logged: request errors in the subscribe error callback, and other throwables
 * in the surrounding catch.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import zwconfig.ZwConfigProvider
import service.ServiceLocator
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.yy.common.http.HttpRequestManager
import com.yy.core.auth.LoginChecker
import com.yy.core.home.api.HomeHttpApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerhome.me.action.CreateRoomAction
import com.yy.mobile.plugin.dreamerhome.me.action.CreateRoomParams
import com.yy.mobile.plugin.dreamerhome.me.action.NavAction
import com.yy.mobile.plugin.dreamerhome.me.action.ObbeViaActionBuilder
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChannelMyObbeViaRoute : NavRestApi() {

    override fun getAuthority(): String {
        return "channel"
    }

    override fun getPath(): String {
        return "myugcroom"
    }

    override fun run() {
        val nav = param.activity
        Log.d(TAG, "toChannelMyObbeVia run %s", param.uri.toString())

        // openMyObbeVia always runs on the activity's UI thread, whatever thread run was called
        // on.
        nav.runOnUiThread {
            openMyObbeVia(nav)
        }
    }

    private fun openMyObbeVia(nav: Activity) {
        LoginChecker.ifLogined(realTime = true) {
            try {
                // Only a FragmentActivity gets the request; any other Activity just logs a warning
                // and nothing opens.
                if (nav is FragmentActivity) {
                    HttpRequestManager.get().doTheRequest(
                        HomeHostProvider.getInstance().host,
                        HomeHttpApi::class.java
                    )
                        .getMyUgcEntrance(LoginUtil.getUid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { ugcEntranceResponse ->
                                Log.i(TAG, "getMyUgc4Entrance success: $ugcEntranceResponse")
                                // hasUgc needs a success flag plus a positive sid and ssid, so a
                                // successful response with ssid 0 still falls through to the
                                // create-room branch.
                                val action = if (ugcEntranceResponse.hasUgc()) {
                                    NavAction(
                                        ObbeViaActionBuilder(
                                            ugcEntranceResponse.data
                                        )
                                    )
                                } else {
                                    // A missing ZwConfigProvider or switch config turns
                                    // realNameSwitch into false rather than failing.
                                    val zwConfigProvider =
                                        ServiceLocator.get(ZwConfigProvider::class.java)
                                    val zwSwitchConfig = zwConfigProvider?.zWSwitchConfig
                                    val url = getCreateRoomUrl(zwSwitchConfig?.isRealNameSwitch ?: false, 2)
                                    NavAction(
                                        CreateRoomAction(
                                            CreateRoomParams(url).setAllowRecord(
                                                false
                                            ).setAllowVoice(
                                                true
                                            )
                                        )
                                    )
                                }
                                // This runs on the main thread because of the observeOn above, so
                                // the action can work with the activity.
                                action.performAction(nav)
                            },
                            { error ->
                                Log.e(
                                    TAG,
                                    "getMyUgc4Entrance error: ",
                                    error
                                )
                            }
                        )
                } else {
                    Log.w(TAG, "toChannelMyObbeVia not FragmentActivity")
                }
            } catch (e: Throwable) {
                // This catches throwables raised while building or subscribing to the request;
                // errors emitted by the request itself go to the error callback instead.
                Log.w(TAG, "toChannelMyObbeVia e=$e")
            }
        }
    }

    companion object {
        private const val TAG = "ChannelMyRoomApiList"
    }
}
