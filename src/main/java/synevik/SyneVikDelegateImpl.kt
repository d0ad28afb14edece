/*
 * Routes each SyviRel call to the RnChannelNavigator that DartsApi looks up, and loads the
 * DreamerRn plugin first when it is not active. Every public method logs its arguments, asks
 * isPluginActive, and then either calls the navigator at once or gives dynamicLoadPlugin a
 * Runnable that makes the same call later. The three fragment getters must return an Observable
 * right away. On the loading path they return a fresh BehaviorSubject and push the navigator's
 * fragments into it. On the active path they return the navigator's Observable, or a shared
 * fallback subject when the lookup yields null. The plugin check runs again on every call, and the
 * three fallback subjects are the only state kept.
 */
package synevik

import rncore.RnChannelNavigator
import rncore.SyviRel

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Holds no reference to the navigator. Each call, and each deferred Runnable, does its own
 * DartsApi lookup, so the navigator is resolved at the moment the call is actually made.
 */
public class SyneVikDelegateImpl : SyviRel {

    /**
     * Returned only when the plugin is active but no navigator is registered; they never emit.
     * While the plugin is inactive, each call gets a BehaviorSubject of its own, which replays its
     * fragment to a subscriber that comes after that fragment was pushed.
     */
    private val searchPageSubject: BehaviorSubject<Fragment> = BehaviorSubject.create()
    /**
     * Shared by every getSearchRecommendFragment call that falls back, so all such callers
     * subscribe to the same instance.
     */
    private val searchRecommendSubject: BehaviorSubject<Fragment> = BehaviorSubject.create()
    /**
     * Shared by every getSearchTipsFragment call that falls back, so all such callers subscribe to
     * the same instance.
     */
    private val searchTipsSubject: BehaviorSubject<Fragment> = BehaviorSubject.create()

    /**
     * Every caller in this class passes null for reference, so PluginLoader receives no Activity.
     * The runnable holds the caller's deferred navigator call and goes to PluginLoader together
     * with DreamerPlugin.DreamerRn.
     */
    private fun dynamicLoadPlugin(reference: WeakReference<out Activity>?, runnable: Runnable) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("dynamicLoadPlugin", reference, runnable)
        )
        PluginLoader.loadPlugin(reference, runnable, DreamerPlugin.DreamerRn)
    }

    /**
     * While the plugin is inactive, the caller gets a subject of its own at once. The fragment
     * arrives on it later, once the load callback runs.
     */
    override fun getSearchFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("getSearchFragment", bundle)
        )
        // Decided per call from the live plugin state. For example, a call made before activation
        // takes the else branch, and a later call after activation takes the direct branch.
        return if (isPluginActive()) {
            // If the lookup returns null, the whole ?. chain is null and ?: substitutes
            // searchPageSubject. That gives the caller a non-null Observable that never emits.
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchFragment(
                bundle
            ) ?: searchPageSubject
        } else {
            // Every call made while the plugin is inactive starts another load and another
            // subscription. Each call feeds its own subject, so a subscriber receives only the
            // fragment produced for its call.
            val subject: BehaviorSubject<Fragment> = BehaviorSubject.create()
            // The runnable captures bundle and subject. It looks the navigator up again itself
            // instead of reusing anything resolved before the load.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("getSearchFragment\$lambda-2", bundle, this)
                )
                // If no navigator is registered when the runnable runs, nothing subscribes, and
                // the subject returned to the caller never emits.
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchFragment(
                    bundle
                )?.subscribe {
                    LogInjectManager.info(
                        "Inject_SyneVikDelegateImpl",
                        arrayOf("getSearchFragment\$lambda-2\$lambda-0", this, it)
                    )
                    // Every fragment the navigator emits is forwarded, not just the first. Only
                    // onNext is relayed, so completion of the navigator's Observable does not
                    // complete the subject.
                    subject.onNext(it)
                }
            }
            // The subject is returned before the fragment exists, so the caller has to subscribe
            // to receive it. The BehaviorSubject keeps the latest fragment for a subscriber that
            // arrives late.
            subject
        }
    }

    /**
     * Same flow as getSearchFragment, with searchRecommendSubject as the fallback. Fragments from
     * the two methods never mix.
     */
    override fun getSearchRecommendFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("getSearchRecommendFragment", bundle)
        )
        // Same branching as getSearchFragment. The active path falls back to
        // searchRecommendSubject, which getSearchFragment never uses.
        return if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchRecommendFragment(
                bundle
            ) ?: searchRecommendSubject
        } else {
            // A new subject per call, so two concurrent recommend requests each receive only their
            // own fragment.
            val subject: BehaviorSubject<Fragment> = BehaviorSubject.create()
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("getSearchRecommendFragment\$lambda-5", bundle, this)
                )
                // Again a null lookup after loading leaves this call's subject silent for good.
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchRecommendFragment(
                    bundle
                )?.subscribe {
                    LogInjectManager.info(
                        "Inject_SyneVikDelegateImpl",
                        arrayOf("getSearchRecommendFragment\$lambda-5\$lambda-3", this, it)
                    )
                    // Relays each emitted fragment into this call's subject only. Completion is
                    // not forwarded.
                    subject.onNext(it)
                }
            }
            subject
        }
    }

    /**
     * Same flow as getSearchFragment, with searchTipsSubject as the fallback.
     */
    override fun getSearchTipsFragment(bundle: Bundle?): Observable<*> {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("getSearchTipsFragment", bundle)
        )
        // Same branching as the other getters. A null lookup on the active path yields
        // searchTipsSubject.
        return if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchTipsFragment(
                bundle
            ) ?: searchTipsSubject
        } else {
            // Fresh per call, like the other getters, so tips fragments from separate calls do not
            // cross.
            val subject: BehaviorSubject<Fragment> = BehaviorSubject.create()
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("getSearchTipsFragment\$lambda-8", bundle, this)
                )
                // The lookup is repeated inside the runnable, and a null result means this subject
                // never emits.
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.getSearchTipsFragment(
                    bundle
                )?.subscribe {
                    LogInjectManager.info(
                        "Inject_SyneVikDelegateImpl",
                        arrayOf("getSearchTipsFragment\$lambda-8\$lambda-6", this, it)
                    )
                    // Forwards each tips fragment to this call's subscribers and to later ones
                    // through BehaviorSubject replay.
                    subject.onNext(it)
                }
            }
            subject
        }
    }

    /**
     * Public, and called at the start of every routed method. It does not cache, so each call pays
     * for a plugin-manager query and a log line.
     */
    fun isPluginActive(): Boolean {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("isPluginActive")
        )
        // The check uses the id of the same DreamerRn plugin that dynamicLoadPlugin loads, so both
        // branches refer to one plugin.
        val active = CustomPluginManager.checkPluginIsActive(DreamerPlugin.DreamerRn.id)
        // The Boolean is boxed for the %s argument, giving lines such as isPluginActive = false.
        Logger.logFormat(
            "SyneVikDelegateImpl",
            "isPluginActive = %s",
            java.lang.Boolean.valueOf(active)
        )
        return active
    }

    fun notifyActive() {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("notifyActive")
        )
    }

    /**
     * The dialog and activity methods return nothing. On the loading path the call just happens
     * later, or never if no navigator is found after loading.
     */
    override fun showCompereGreetDialog(manager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showCompereGreetDialog", manager, bundle)
        )
        // On the active branch a missing navigator makes the ?. call a no-op, with no fallback or
        // logging.
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showCompereGreetDialog(
                manager,
                bundle
            )
        } else {
            // manager and bundle are captured and used only when the runnable runs, so they are
            // the objects passed to this call, not ones current at run time.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showCompereGreetDialog\$lambda-12", manager, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showCompereGreetDialog(
                    manager,
                    bundle
                )
            }
        }
    }

    /**
     * Follows the showCompereGreetDialog pattern and forwards the same FragmentManager and Bundle
     * pair.
     */
    override fun showCreateRoomFailDialog(manager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showCreateRoomFailDialog", manager, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showCreateRoomFailDialog(
                manager,
                bundle
            )
        } else {
            // Deferred form of the call above. It is skipped silently if the lookup still returns
            // null.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showCreateRoomFailDialog\$lambda-13", manager, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showCreateRoomFailDialog(
                    manager,
                    bundle
                )
            }
        }
    }

    /**
     * Takes only a Context, which is forwarded unchanged on both branches.
     */
    override fun showDevActivity(context: Context) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showDevActivity", context)
        )
        // Direct call when active. A null lookup skips it.
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showDevActivity(context)
        } else {
            // The captured context is used when the runnable runs.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showDevActivity\$lambda-9", context)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showDevActivity(context)
            }
        }
    }

    /**
     * Same two-branch routing as the other FragmentManager methods.
     */
    override fun showRoomBackgroundView(manager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showRoomBackgroundView", manager, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showRoomBackgroundView(
                manager,
                bundle
            )
        } else {
            // Deferred call after loading. The runnable repeats the lookup.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showRoomBackgroundView\$lambda-10", manager, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showRoomBackgroundView(
                    manager,
                    bundle
                )
            }
        }
    }

    /**
     * Same routing. The manager and bundle reach the navigator unchanged on either branch.
     */
    override fun showRoomDetailManagerDialog(manager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showRoomDetailManagerDialog", manager, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showRoomDetailManagerDialog(
                manager,
                bundle
            )
        } else {
            // Runs the same navigator call once the runnable executes, or does nothing if the
            // lookup is null.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showRoomDetailManagerDialog\$lambda-11", manager, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showRoomDetailManagerDialog(
                    manager,
                    bundle
                )
            }
        }
    }

    /**
     * Same routing as the other dialog methods.
     */
    override fun showUserGiftRankDialog(manager: FragmentManager, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showUserGiftRankDialog", manager, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showUserGiftRankDialog(
                manager,
                bundle
            )
        } else {
            // Deferred variant. The captured manager and bundle are forwarded as received.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showUserGiftRankDialog\$lambda-14", manager, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showUserGiftRankDialog(
                    manager,
                    bundle
                )
            }
        }
    }

    /**
     * i, j and list are passed through unchanged and in the same order on both branches. list may
     * be null and is forwarded as null.
     */
    override fun showVideoReportAndDownloadDialog(i: Int, j: Long, list: ArrayList<*>?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("showVideoReportAndDownloadDialog", i, j, list)
        )
        // A null lookup skips the call on this branch.
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showVideoReportAndDownloadDialog(
                i,
                j,
                list
            )
        } else {
            // The runnable captures i, j and list and forwards them after loading.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("showVideoReportAndDownloadDialog\$lambda-15", i, j, list)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.showVideoReportAndDownloadDialog(
                    i,
                    j,
                    list
                )
            }
        }
    }

    /**
     * Context and bundle are forwarded unchanged. A null lookup on either branch skips the call.
     */
    override fun startAboutActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("startAboutActivity", context, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startAboutActivity(
                context,
                bundle
            )
        } else {
            // Deferred start. The captured context is the one given to this call.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("startAboutActivity\$lambda-16", context, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startAboutActivity(
                    context,
                    bundle
                )
            }
        }
    }

    /**
     * Same null-safe routing as startAboutActivity.
     */
    override fun startCommunityVideoActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("startCommunityVideoActivity", context, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startCommunityVideoActivity(
                context,
                bundle
            )
        } else {
            // Deferred start after loading, repeating the lookup.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("startCommunityVideoActivity\$lambda-17", context, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startCommunityVideoActivity(
                    context,
                    bundle
                )
            }
        }
    }

    /**
     * Unlike most methods here, both branches cast the lookup result to a non-null
     * RnChannelNavigator. This method therefore needs a registered navigator; a null lookup throws
     * instead of being skipped.
     */
    override fun startOtherYYChannelActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("startOtherYYChannelActivity", context, bundle)
        )
        // When active, the cast happens immediately on the calling thread.
        if (isPluginActive()) {
            (DartsApi.getDartsNullable(RnChannelNavigator::class.java) as RnChannelNavigator).startOtherYYChannelActivity(
                context,
                bundle
            )
        } else {
            // On this branch the cast happens inside the runnable, so a null lookup throws
            // wherever that runnable executes.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("startOtherYYChannelActivity\$lambda-20", context, bundle)
                )
                (DartsApi.getDartsNullable(RnChannelNavigator::class.java) as RnChannelNavigator).startOtherYYChannelActivity(
                    context,
                    bundle
                )
            }
        }
    }

    /**
     * Null-safe on both branches, so a missing navigator skips the call silently.
     */
    override fun startPlayerCenterPreviewActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("startPlayerCenterPreviewActivity", context, bundle)
        )
        if (isPluginActive()) {
            DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startPlayerCenterPreviewActivity(
                context,
                bundle
            )
        } else {
            // Deferred start after loading, with its own lookup.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("startPlayerCenterPreviewActivity\$lambda-18", context, bundle)
                )
                DartsApi.getDartsNullable(RnChannelNavigator::class.java)?.startPlayerCenterPreviewActivity(
                    context,
                    bundle
                )
            }
        }
    }

    /**
     * Casts to a non-null RnChannelNavigator on both branches, like startOtherYYChannelActivity,
     * so a registered navigator is required.
     */
    override fun startYYChannelActivity(context: Context, bundle: Bundle?) {
        LogInjectManager.info(
            "Inject_SyneVikDelegateImpl",
            arrayOf("startYYChannelActivity", context, bundle)
        )
        // The active branch casts and calls right away.
        if (isPluginActive()) {
            (DartsApi.getDartsNullable(RnChannelNavigator::class.java) as RnChannelNavigator).startYYChannelActivity(
                context,
                bundle
            )
        } else {
            // Inside the runnable the same cast is applied after loading, so a null lookup throws
            // there.
            dynamicLoadPlugin(null) {
                LogInjectManager.info(
                    "Inject_SyneVikDelegateImpl",
                    arrayOf("startYYChannelActivity\$lambda-19", context, bundle)
                )
                (DartsApi.getDartsNullable(RnChannelNavigator::class.java) as RnChannelNavigator).startYYChannelActivity(
                    context,
                    bundle
                )
            }
        }
    }

    companion object
}
