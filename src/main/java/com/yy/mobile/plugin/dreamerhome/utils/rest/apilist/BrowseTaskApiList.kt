/*
 * Maps browse-task deep links to destination screens. getList hands the router seven NavRestApi
 * objects, each naming an authority and a wildcard path; when a link matches, the router calls
 * that object's run, which reads the INavParam from mParam, pulls numeric ids from fixed positions
 * in the URI's path segments and forwards them. Six of the seven handlers require a nonzero taskId
 * and taskType before opening an ARouter page or a CommunityCoreDelegate screen, while
 * topicDetailApi forwards whatever it parsed on the UI thread. Every override also reports its own
 * call to LogInjectManager.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import community.CommunityCoreDelegate

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreLocator

/**
 * The handlers are private properties built once per BrowseTaskApiList instance, so every getList
 * call on the same instance returns the same seven objects inside a new list.
 */
class BrowseTaskApiList : IRestApiList {
    /**
     * Log tag shared by every handler's Logger call.
     */
    private val tag = "BrowseTaskApiList"

    override fun getList(): MutableList<IRestApiEx>? {
        LogInjectManager.info("Inject_BrowseTaskApiList", arrayOf<Any>("getList"))
        // Routes are matched by authority plus path. gameTab and voiceTalkTab share "dorvoTor", and
        // live and party share "home", so within each pair they differ only by the second path
        // segment.
        return mutableListOf(homeLiveApi,communityApi,topicDetailApi,gameTabApi,voiceTalkTabApi,findFriendsTabApi,partyTabApi)
    }

    /**
     * Matches home links whose path is browseTask/live plus two segments; Android's pathSegments
     * leave out the authority, so taskId and taskType sit at indexes 2 and 3.
     */
    private val homeLiveApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$homeLiveApi\$1", arrayOf<Any>("getAuthority"))
            return "home"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$homeLiveApi\$1", arrayOf<Any>("getPath"))
            return "browseTask/live/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$homeLiveApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val uri = param.uri
            val activity = param.context
            // For a path of browseTask/live/1001/2 the segments are [browseTask, live, 1001, 2],
            // giving taskId 1001 and taskType 2; a missing or non-numeric segment falls back to 0.
            val taskId = uri.pathSegments.getOrNull(2)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
            Logger.info(tag, "homeLiveApi uri:" + uri + " taskId:" + taskId + " taskType:" + taskType)
            // Zero doubles as "absent", so a link lacking either id is only logged and opens
            // nothing.
            if (taskId != 0L && taskType != 0L) {
                ARouter.getInstance().build("/home/browseTask/live")
                    .withLong("taskId", taskId)
                    .withLong("taskType", taskType)
                    .navigation(activity)
            }
        }
    }

    /**
     * One more wildcard than the live route: tabId at index 2 comes before taskId and taskType.
     */
    private val gameTabApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$gameTabApi\$1", arrayOf<Any>("getAuthority"))
            return "dorvoTor"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$gameTabApi\$1", arrayOf<Any>("getPath"))
            return "browseTask/gameTab/*/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$gameTabApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val uri = param.uri
            val activity = param.context
            // tabId is parsed as Int and, unlike the two ids, may stay 0 without blocking
            // navigation; for example browseTask/gameTab/x/7/3 opens the game tab page with tabId
            // 0, taskId 7 and taskType 3.
            val tabId = uri.pathSegments.getOrNull(2)?.toIntOrNull() ?: 0
            val taskId = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(4)?.toLongOrNull() ?: 0L
            Logger.info(tag, "gameTabApi uri:" + uri + " tabId:" + tabId + " taskId:" + taskId + " taskType:" + taskType)
            if (taskId != 0L && taskType != 0L) {
                ARouter.getInstance().build("/home/browseTask/gameTab")
                    .withInt("tabId", tabId)
                    .withLong("taskId", taskId)
                    .withLong("taskType", taskType)
                    .navigation(activity)
            }
        }
    }

    /**
     * Same segment layout and checks as gameTabApi, differing only in the path's second segment
     * and the ARouter destination.
     */
    private val voiceTalkTabApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$voiceTalkTabApi\$1", arrayOf<Any>("getAuthority"))
            return "dorvoTor"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$voiceTalkTabApi\$1", arrayOf<Any>("getPath"))
            return "browseTask/voiceTalkTab/*/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$voiceTalkTabApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val uri = param.uri
            val activity = param.context
            val tabId = uri.pathSegments.getOrNull(2)?.toIntOrNull() ?: 0
            val taskId = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(4)?.toLongOrNull() ?: 0L
            Logger.info(tag, "voiceTalkTabApi uri:" + uri + " taskId:" + taskId + " taskType:" + taskType)
            if (taskId != 0L && taskType != 0L) {
                ARouter.getInstance().build("/home/browseTask/voiceTalkTab")
                    .withInt("tabId", tabId)
                    .withLong("taskId", taskId)
                    .withLong("taskType", taskType)
                    .navigation(activity)
            }
        }
    }

    /**
     * Shares authority home with homeLiveApi but takes three wildcards, reading tabId, taskId and
     * taskType from indexes 2 to 4 and opening /home/browseTask/partyTab, whose last part is not
     * the same as the matched path segment party.
     */
    private val partyTabApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$partyTabApi\$1", arrayOf<Any>("getAuthority"))
            return "home"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$partyTabApi\$1", arrayOf<Any>("getPath"))
            return "browseTask/party/*/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$partyTabApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val uri = param.uri
            val activity = param.context
            val tabId = uri.pathSegments.getOrNull(2)?.toIntOrNull() ?: 0
            val taskId = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(4)?.toLongOrNull() ?: 0L
            Logger.info(tag, "partyTabApi uri:" + uri + " tabId:" + tabId + " taskId:" + taskId + " taskType:" + taskType)
            if (taskId != 0L && taskType != 0L) {
                ARouter.getInstance().build("/home/browseTask/partyTab")
                    .withInt("tabId", tabId)
                    .withLong("taskId", taskId)
                    .withLong("taskType", taskType)
                    .navigation(activity)
            }
        }
    }

    /**
     * Here browseTask is the authority rather than the first path segment, so every index shifts
     * down by one: partner/4/1001/2 yields tabId 4 at index 1, taskId 1001 and taskType 2.
     */
    private val findFriendsTabApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$findFriendsTabApi\$1", arrayOf<Any>("getAuthority"))
            return "browseTask"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$findFriendsTabApi\$1", arrayOf<Any>("getPath"))
            return "partner/*/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$findFriendsTabApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val uri = param.uri
            val activity = param.context
            val tabId = uri.pathSegments.getOrNull(1)?.toIntOrNull() ?: 0
            val taskId = uri.pathSegments.getOrNull(2)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
            Logger.info(tag, "partyTabApi uri:" + uri + " tabId:" + tabId + " taskId:" + taskId + " taskType:" + taskType)
            if (taskId != 0L && taskType != 0L) {
                ARouter.getInstance().build("/browseTask/partner")
                    .withInt("tabId", tabId)
                    .withLong("taskId", taskId)
                    .withLong("taskType", taskType)
                    .navigation(activity)
            }
        }
    }

    /**
     * Under authority community the path starts at browseTask, so taskId and taskType come from
     * indexes 1 and 2.
     */
    private val communityApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$communityApi\$1", arrayOf<Any>("getAuthority"))
            return "community"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$communityApi\$1", arrayOf<Any>("getPath"))
            return "browseTask/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$communityApi\$1", arrayOf<Any>("run"))
            val param = mParam as INavParam
            val activity = param.context
            val uri = param.uri
            val taskId = uri.pathSegments.getOrNull(1)?.toLongOrNull() ?: 0L
            val taskType = uri.pathSegments.getOrNull(2)?.toLongOrNull() ?: 0L
            Logger.info(tag, "communityApi uri:" + uri + " taskId:" + taskId + " taskType:" + taskType)
            if (taskId != 0L && taskType != 0L) {
                // The delegate is looked up only after both ids pass the check; the lookup is
                // typed nullable, and the safe call skips the jump when it yields null.
                val delegate: CommunityCoreDelegate? = DartsApi.getDartsNullable(CommunityCoreDelegate::class.java)
                delegate?.toCommunitySquareListByBrowseTask(activity, taskId, taskType)
            }
        }
    }

    private val topicDetailApi = object : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$topicDetailApi\$1", arrayOf<Any>("getAuthority"))
            return "community"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_BrowseTaskApiList\$topicDetailApi\$1", arrayOf<Any>("getPath"))
            return "topicDetailTask/*/*/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_BrowseTaskApiList\$topicDetailApi\$1", arrayOf<Any>("run"))
            val ctx = mParam as INavParam
            val activity = ctx.context
            val uri = ctx.uri
            Logger.debug(tag, "toCommunitySquare run %s", uri.toString())
            // Parsing and the jump both run inside runOnUiThread on the INavParam context, with no
            // nonzero check, so ids that fail to parse reach toCommunityTopicDetailActivity as 0.
            activity.runOnUiThread {
                LogInjectManager.info("Inject_BrowseTaskApiList\$topicDetailApi\$1", arrayOf<Any>("run\$lambda-0", uri, activity, this@BrowseTaskApiList))
                uri.let {
                    try {
                        val tabId = it.pathSegments.getOrNull(1)?.toIntOrNull() ?: 0
                        val taskId = it.pathSegments.getOrNull(2)?.toLongOrNull() ?: 0L
                        val taskType = it.pathSegments.getOrNull(3)?.toLongOrNull() ?: 0L
                        // CoreLocator.get returns a non-null type here; any exception from the
                        // lookup or the jump is caught below and logged, so a failure ends at the
                        // log instead of leaving the UI-thread callback.
                        val delegate: CommunityCoreDelegate = CoreLocator.get(CommunityCoreDelegate::class.java)
                        delegate.toCommunityTopicDetailActivity(activity, tabId, taskId, taskType)
                    } catch (t: Throwable) {
                        Logger.error(tag, "toCommunitySquare e=" + t)
                    }
                }
            }
        }
    }

}
