/*
 * Sends requests for search fragments, dialogs and activities to the RnPluginHelper that DartsApi
 * returns, choosing the path by whether the DreamerRn plugin is active. Each method checks
 * isPluginActive first. When the plugin is active, the method calls the helper at once. When it is
 * not, the method wraps the same helper call in a runnable and gives it to dynamicLoadPlugin,
 * which passes it to PluginLoader with DreamerRn. The fragment methods always return an Observable
 * right away: the helper's stream, a shared fallback subject, or a new subject that the runnable
 * feeds later. The show and start methods return nothing.
 */
package app.plugin.rn

import inject.rn.RnChannelService
import inject.rn.RnPluginHelper

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.WeakReference

/**
 * The class keeps no plugin state of its own. Activity is read again on every call, so two calls
 * in a row can take different branches if the plugin becomes active between them.
 */
class SyneVikDelegateImpl: RnChannelService {

    /**
     * One BehaviorSubject per fragment kind, returned when the plugin is active but no helper is
     * registered. While the plugin is inactive each call gets a BehaviorSubject of its own, which
     * replays its fragment, so a subscriber that arrives after the deferred load still gets it.
     */
    private val searchPageBehaviorSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * This subject is shared by every getSearchRecommendFragment call on this instance that finds
     * the plugin active but gets no helper.
     */
    private val searchRecommendBehaviorSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * This subject is shared in the same way by getSearchTipsFragment calls that find the plugin
     * active but have no helper.
     */
    private val searchTipsBehaviorSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * cls defaults to null, and every caller here passes null. The runnable and DreamerRn go to
     * PluginLoader.loadOrRunDeferredTask, and that loader decides when the runnable runs.
     */
    private fun dynamicLoadPlugin(cls: WeakReference<Any?>? = null, runnable: Runnable) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "dynamicLoadPlugin", cls, runnable)
        PluginLoader.loadOrRunDeferredTask(
            cls,
            runnable,
            DreamerPlugin.DreamerRn
        )
    }

    /**
     * The returned Observable is either the helper's own stream (plugin active) or a subject of
     * this call's own, which is fed later (plugin inactive).
     */
    override fun getSearchFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "getSearchFragment", bundle)
        // The branch is chosen on each call. For example, if the plugin is inactive now and active
        // a moment later, this call gets a new subject and the next call gets the helper's stream.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            // With a helper, the caller gets the helper's stream directly. Without one, it gets
            // searchPageBehaviorSubject, which every earlier caller on this fallback holds too.
            return rnPluginHelper?.getSearchFragment(bundle) ?: searchPageBehaviorSubject
        } else {
            // A new subject is made for each call, so callers on the inactive branch do not share
            // each other's values.
            val subject: BehaviorSubject<Any> = BehaviorSubject.create()
            // The helper is looked up again inside the runnable, when it runs, rather than being
            // captured now.
            dynamicLoadPlugin(null) {
                DartsApi
                    .getDartsNullable(RnPluginHelper::class.java)
                    ?.getSearchFragment(bundle)
                    ?.subscribe {
                        // Each emission of the helper's stream is forwarded into this call's
                        // subject. The inner subscription is neither kept nor disposed.
                        subject.onNext(it)
                    }
            }
            // This is returned even if the runnable never finds a helper; in that case the subject
            // stays silent.
            return subject
        }
    }

    override fun getSearchRecommendFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "getSearchRecommendFragment", bundle)
        // This follows the same steps as getSearchFragment but uses the recommend helper call and
        // its own fallback subject.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            return rnPluginHelper?.getSearchRecommendFragment(bundle) ?: searchRecommendBehaviorSubject
        } else {
            val subject: BehaviorSubject<Any> = BehaviorSubject.create()
            dynamicLoadPlugin(null) {
                DartsApi
                    .getDartsNullable(RnPluginHelper::class.java)
                    ?.getSearchRecommendFragment(bundle)
                    ?.subscribe {
                        // Only onNext is forwarded. An error or completion from the helper's
                        // stream never reaches the subject, so the returned Observable does not
                        // complete.
                        subject.onNext(it)
                    }
            }
            // The runnable may not have run yet when this returns, so the caller must subscribe
            // and cannot count on a value being there already.
            return subject
        }
    }

    override fun getSearchTipsFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "getSearchTipsFragment", bundle)
        // This follows the same steps as getSearchFragment but uses the tips helper call and
        // searchTipsBehaviorSubject.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            return rnPluginHelper?.getSearchTipsFragment(bundle) ?: searchTipsBehaviorSubject
        } else {
            val subject: BehaviorSubject<Any> = BehaviorSubject.create()
            dynamicLoadPlugin(null) {
                DartsApi
                    .getDartsNullable(RnPluginHelper::class.java)
                    ?.getSearchTipsFragment(bundle)
                    ?.subscribe {
                        // Each emission replaces the value the subject holds. A subscriber that
                        // arrives late sees only the latest fragment, not the earlier ones.
                        subject.onNext(it)
                    }
            }
            return subject
        }
    }

    /**
     * The result is read from CustomPluginManager with the DreamerRn id on every call, and every
     * delegating method here branches on it.
     */
    fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "isPluginActive")
        val isActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.DreamerRn.id)
        MLog.info("SyneVikDelegateImpl", "isPluginActive = %s", isActive)
        return isActive
    }

    fun notifyActive() {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "notifyActive")
    }

    /**
     * If no helper is found, either now or when the runnable runs, nothing is shown and no error
     * is reported.
     */
    override fun showCompereGreetDialog(fragmentManager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showCompereGreetDialog", fragmentManager, bundle)
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showCompereGreetDialog(fragmentManager, bundle)
        } else {
            // The runnable captures fragmentManager and bundle, so the ones passed now are used
            // even if it runs later.
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showCompereGreetDialog(fragmentManager, bundle)
            }
        }
    }

    override fun showDevActivity(context: Context) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showDevActivity", context)
        // The Context passed in stays referenced by the runnable until the runnable runs.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showDevActivity(context)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showDevActivity(context)
            }
        }
    }

    override fun showRoomBackgroundView(fm: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showRoomBackgroundView", fm, bundle)
        // This uses the same active-or-deferred split as showCompereGreetDialog, with fm and
        // bundle passed through unchanged.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showRoomBackgroundView(fm, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showRoomBackgroundView(fm, bundle)
            }
        }
    }

    override fun showRoomDetailManagerDialog(fm: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showRoomDetailManagerDialog", fm, bundle)
        // This uses the same split again. On the deferred path, the dialog appears only after the
        // runnable runs and finds a helper.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showRoomDetailManagerDialog(fm, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showRoomDetailManagerDialog(fm, bundle)
            }
        }
    }

    override fun showUserGiftRankDialog(fragmentManager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showUserGiftRankDialog", fragmentManager, bundle)
        // This uses the same split, and fragmentManager and bundle are captured for the deferred
        // path.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showUserGiftRankDialog(fragmentManager, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showUserGiftRankDialog(fragmentManager, bundle)
            }
        }
    }

    override fun showVideoReportAndDownloadDialog(
        downloadType: Int,
        key: Long,
        urlList: ArrayList<*>?
    ) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "showVideoReportAndDownloadDialog", downloadType, key, urlList)
        // downloadType, key and urlList are passed to the helper as they are. urlList may be null.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.showVideoReportAndDownloadDialog(downloadType, key, urlList)
        } else {
            // The runnable captures the same urlList reference, so any change to the list before
            // the runnable runs is seen by the helper.
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.showVideoReportAndDownloadDialog(downloadType, key, urlList)
            }
        }
    }

    override fun startAboutActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "startAboutActivity", context, bundle)
        // This uses the same split. On the deferred path, the activity starts only once the
        // runnable runs.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.startAboutActivity(context, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.startAboutActivity(context, bundle)
            }
        }
    }

    override fun startCommunityVideoActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "startCommunityVideoActivity", context, bundle)
        // This uses the same active-or-deferred split as startAboutActivity.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.startCommunityVideoActivity(context, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.startCommunityVideoActivity(context, bundle)
            }
        }
    }

    override fun startOtherYYChannelActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "startOtherYYChannelActivity", context, bundle)
        // This uses the same active-or-deferred split as startAboutActivity, with context and
        // bundle passed through.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper.startOtherYYChannelActivity(context, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java).startOtherYYChannelActivity(context, bundle)
            }
        }
    }

    override fun startPlayerCenterPreviewActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "startPlayerCenterPreviewActivity", context, bundle)
        // This uses the same split. Both context and bundle are captured for the deferred path.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper?.startPlayerCenterPreviewActivity(context, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java)?.startPlayerCenterPreviewActivity(context, bundle)
            }
        }
    }

    override fun startYYChannelActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info("Inject_SyneVikDelegateImpl", "startYYChannelActivity", context, bundle)
        // This uses the same active-or-deferred split as startAboutActivity.
        if (isPluginActive()) {
            val rnPluginHelper = DartsApi.getDartsNullable(RnPluginHelper::class.java)
            rnPluginHelper.startYYChannelActivity(context, bundle)
        } else {
            dynamicLoadPlugin(null) {
                DartsApi.getDartsNullable(RnPluginHelper::class.java).startYYChannelActivity(context, bundle)
            }
        }
    }

    companion object
}
