package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import event.TabChangeEvent
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.NumberParser

class DiscoverApiList : IRestApiList {

    /**
     * Builds a new list with new handler instances on every call, always in the same order:
     * main/discover, then moment, game and activity.
     */
    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_DiscoverApiList", "getList")
        val list = ArrayList<NavRestApi>()
        list.add(createToDiscover())
        list.add(createGotoDiscoverMoment())
        list.add(createGotoDiscoverGame())
        list.add(createGotoDiscoverActivity())
        return list
    }

    private fun createToDiscover(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverApiList", "toDiscover")
        return ToDiscoverApi()
    }

    class ToDiscoverApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$toDiscover\$1", "getAuthority")
            return "main"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$toDiscover\$1", "getPath")
            return "discover"
        }

        override fun run() {
            LogInjectManager.info("Inject_DiscoverApiList\$toDiscover\$1", "run")
            val param = getParam()
            val activity = param.activity
            // The navigation and the event post run through runOnUiThread, so when run is called
            // off the main thread they happen after run has returned, and exceptions thrown there
            // are caught by the block inside rather than by run's caller.
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DiscoverApiList\$toDiscover\$1", "run\$lambda-0", activity)
                try {
                    Logger.info(TAG, "toDiscoverApiList")
                    // The ZW mask type opens the discover page directly, others post a tab change event
                    if (EnvironmentHelper.getMaskType() == MaskType.ZW) {
                        NavigationUtils.toDiscoverPage(activity)
                    } else {
                        // Posts the same first two arguments as the moment handler, but with 0 as
                        // the third argument.
                        EventBus.getDefault().post(TabChangeEvent(7, 0, 0))
                    }
                } catch (e: Throwable) {
                    Logger.error(TAG, "toDiscover e=$e")
                }
            }
        }
    }

    private fun createGotoDiscoverMoment(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverApiList", "gotoDiscoverMoment")
        return GotoDiscoverMomentApi()
    }

    class GotoDiscoverMomentApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverMoment\$1", "getAuthority")
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverMoment\$1", "getPath")
            // The trailing wildcard matches the one segment that run reads as the id.
            return "moment/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverMoment\$1", "run")
            val param = getParam()
            val activity = param.activity
            val uri = param.uri
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverMoment\$1", "run\$lambda-0", uri)
                try {
                    // For a uri with authority discover and path /moment/123, getPathSegments() is
                    // ["moment", "123"], so get(1) gives "123", which is parsed to 123. If the uri
                    // has no second segment, get(1) throws, the catch below logs it, and no event
                    // is posted.
                    val momentId = NumberParser.parseInt(uri.getPathSegments().get(1))
                    Logger.info(TAG, "gotoDiscoverMoment=$momentId")
                    // The second argument 0 is the same one ToDiscoverApi posts, and the parsed
                    // moment id goes in the third position.
                    EventBus.getDefault().post(TabChangeEvent(7, 0, momentId))
                } catch (e: Throwable) {
                    Logger.exception(TAG, e)
                }

            }
        }
    }

    private fun createGotoDiscoverGame(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverApiList", "gotoDiscoverGame")
        return GotoDiscoverGameApi()
    }


    class GotoDiscoverGameApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverGame\$1", "getAuthority")
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverGame\$1", "getPath")
            return "game/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverGame\$1", "run")
            val param = getParam()
            val activity = param.activity
            val uri = param.uri
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverGame\$1", "run\$lambda-0", uri)
                try {
                    // Reads the id the same way as the moment handler, so /game/45 yields 45; if
                    // the segment is missing, no event is posted.
                    val gameId = NumberParser.parseInt(uri.getPathSegments().get(1))
                    Logger.info(TAG, "gotoDiscoverGame=$gameId")
                    // The second argument is 1 here, where the moment handler sends 0 and the
                    // activity handler sends 2.
                    EventBus.getDefault().post(TabChangeEvent(7, 1, gameId))
                } catch (e: Throwable) {
                    Logger.exception(TAG, e)
                }
            }
        }
    }

    private fun createGotoDiscoverActivity(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverApiList", "gotoDiscoverActivity")
        return GotoDiscoverActivityApi()
    }


    class GotoDiscoverActivityApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverActivity\$1", "getAuthority")
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverActivity\$1", "getPath")
            // The path has no wildcard, and run never reads the uri, so no id is taken from it.
            return "activity"
        }

        override fun run() {
            LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverActivity\$1", "run")
            val param = getParam()
            val activity = param.activity
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DiscoverApiList\$gotoDiscoverActivity\$1", "run\$lambda-0")
                try {
                    Logger.info(TAG, "gotoDiscoverActivity")
                    // Posts 2 as the second argument with a fixed 0 as the third.
                    EventBus.getDefault().post(TabChangeEvent(7, 2, 0))
                } catch (e: Throwable) {
                    Logger.exception(TAG, e)
                }
            }
        }
    }


    companion object {
        /**
         * Shared by every nested handler, because nested classes can read the outer class's
         * private companion members.
         */
        private const val TAG = "DiscoverApiList"
    }
}
