/*
 * Keeps a user-authority dialog on whichever FragmentActivity is in front while an authority flow
 * is pending, and reports the result when the flow ends. register adds one lifecycle listener to
 * the application and may take the top activity as host. setAuthorityPhase stores a pending phase
 * as an AuthorityRestoreRecord and shows the dialog if a host exists. tellShowConfirm moves that
 * record to its confirmed stage and shows the dialog again. On each resume of a valid activity the
 * listener replaces the old dialog using the record, and when the host stops it dismisses the
 * dialog. unregister, onKickOff, or a null, invalid or agreed phase run one shared teardown that
 * ends with the callback.
 */
package com.yy.mobile.plugin.dreamerhome.authority

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.wra.bean.AuthorityPhase
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager
import java.lang.ref.WeakReference

internal object AuthorityActivityMonitor {
    /**
     * Pending authority state. While it is non-null, every valid resume shows the dialog again.
     * Only unregisterLifecycle clears it.
     */
    private var authorityRecord: AuthorityRestoreRecord? = null
    /**
     * Host for the dialog, from the last valid resume or from register. It is set to null when
     * that activity stops, so isResume is false while the app is in the background.
     */
    private var currentActivity: FragmentActivity? = null
    /**
     * The previous dialog is always dismissed through this reference before a new one is shown.
     * get() may return null once the fragment is gone.
     */
    private var lastDialogRef: WeakReference<UserAuthorityDialogFragment>? = null
    /**
     * Gets the allow flag from unregisterLifecycle each time a flow ends. Teardown does not clear
     * it.
     */
    private var callback: AuthorityFinishCallback? = null
    /**
     * register removes this single instance before adding it again, so repeated register calls do
     * not stack duplicate callbacks.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf<Any?>(
                    "onActivityCreated",
                    activity,
                    savedInstanceState
                )
            )
        }

        override fun onActivityDestroyed(activity: Activity) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivityDestroyed",
                    activity as Any
                )
            )
        }

        override fun onActivityPaused(activity: Activity) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivityPaused",
                    activity as Any
                )
            )
        }

        override fun onActivityResumed(activity: Activity) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivityResumed",
                    activity as Any
                )
            )
            Logger.debug("ActivityMonitory4Authority", "onActivityResumed ${activity}")
            // The dialog needs supportFragmentManager, so only a FragmentActivity can host it. Any
            // other activity leaves currentActivity on the previous host.
            if (AuthorityActivityMonitor.isValidActivity(activity)) {
                AuthorityActivityMonitor.currentActivity = activity as FragmentActivity
                val restoreRecord = AuthorityActivityMonitor.authorityRecord
                // There is nothing to restore, but the activity is still recorded so a later
                // setAuthorityPhase can show the dialog on it right away.
                if (restoreRecord == null) {
                    Logger.debug("ActivityMonitory4Authority", "onActivityResumed restoreRecord == null")
                    return
                }
                // Re-show the pending authority dialog on the resumed activity
                AuthorityActivityMonitor.getLastDialogFragment()?.dismissAllowingStateLoss()
                // The record's isConfirmed chooses the stage, so a dialog confirmed through
                // tellShowConfirm comes back in its confirmed form.
                AuthorityActivityMonitor.lastDialogRef =
                    WeakReference(
                        UserAuthorityDialogFragment.showAuthority(
                            AuthorityActivityMonitor.currentActivity!!.supportFragmentManager,
                            AuthorityActivityMonitor.authorityRecord!!.authorityPhase,
                            AuthorityActivityMonitor.authorityRecord!!.isConfirmed
                        )
                    )
            } else {
                Logger.debug("ActivityMonitory4Authority", "$activity is not FragmentActivity")
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivitySaveInstanceState",
                    activity as Any,
                    outState as Any
                )
            )
        }

        override fun onActivityStarted(activity: Activity) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivityStarted",
                    activity as Any
                )
            )
        }

        override fun onActivityStopped(activity: Activity) {
            LogInjectManager.info(
                "Inject_ActivityMonitory4Authority\$callbacks\$1",
                arrayOf(
                    "onActivityStopped",
                    activity as Any
                )
            )
            // A new activity resumes before the one it covers stops. Without this check, the old
            // activity's stop would clear the host that just resumed.
            if (AuthorityActivityMonitor.currentActivity == activity) {
                AuthorityActivityMonitor.currentActivity = null
                // Dismissing with state loss allowed avoids the exception a plain dismiss can
                // raise after the activity has saved its state.
                AuthorityActivityMonitor.getLastDialogFragment()?.dismissAllowingStateLoss()
                Logger.debug("ActivityMonitory4Authority", "onActivityStopped ${activity}")
            }
        }

    }

    private fun dismissLastDialog() {
        LogInjectManager.info("Inject_ActivityMonitory4Authority", arrayOf("dismissLastDialog"))
        getLastDialogFragment()?.dismissAllowingStateLoss()
        // After this, getLastDialogFragment returns null until the next show.
        lastDialogRef?.clear()
    }

    private fun getLastDialogFragment(): UserAuthorityDialogFragment? {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf("getLastDialogFragment")
        )
        return lastDialogRef?.get()
    }

    private fun isResume(): Boolean {
        LogInjectManager.info("Inject_ActivityMonitory4Authority", arrayOf("isResume"))
        // This checks only that a host exists and is not finishing. It does not check the
        // activity's actual resumed state.
        return currentActivity != null && !currentActivity!!.isFinishing
    }

    private fun isValidActivity(activity: Activity): Boolean {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "isValidActivity",
                activity as Any
            )
        )
        // One activity class is excluded by name. It never becomes currentActivity and never hosts
        // the dialog.
        return activity is FragmentActivity && activity.javaClass.name != "com.yy.mobile.plugin.dreamertabs.ui.suggest.CustomServiceActivity"
    }

    /**
     * Steps run in order: dismiss the dialog, remove the listener, drop the record and the host,
     * then call the callback last, so the callback sees the cleared state.
     */
    private fun unregisterLifecycle(application: Application, allow: Boolean) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "unregister",
                application as Any,
                allow
            )
        )
        Logger.debug("ActivityMonitory4Authority", "unregister $allow")
        dismissLastDialog()
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        authorityRecord = null
        currentActivity = null
        callback?.onAuthorityFinish(allow)
    }

    fun onKickOff(application: Application) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "onKickOff",
                application as Any
            )
        )
        Logger.debug("ActivityMonitory4Authority", "onKickOff")
        // A kick-off ends the flow as not allowed.
        unregisterLifecycle(application, false)
    }

    fun register(activity: FragmentActivity) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "register",
                activity as Any
            )
        )
        // The top activity is taken as host only when none is known, so setAuthorityPhase can show
        // the dialog without waiting for a resume. If the top activity is not a FragmentActivity,
        // the host stays null.
        if (currentActivity == null) {
            val topActivity = GlobleActivityManager.getLifeCallback().topActivity
            if (topActivity != null && topActivity is FragmentActivity) {
                currentActivity = topActivity
            }
        }
        Logger.debug("ActivityMonitory4Authority", "register $activity $currentActivity")
        activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun setAuthorityPhase(activity: FragmentActivity, authorityPhase: AuthorityPhase?) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "setAuthorityPhase",
                activity as Any,
                authorityPhase
            )
        )
        Logger.debug("ActivityMonitory4Authority", "setAuthorityPhase $authorityPhase $currentActivity")
        // Allow is true only for an agreed phase. For example, isAgreed true calls back with true,
        // while a null or invalid phase calls back with false.
        if (authorityPhase == null || authorityPhase.isInvalid || authorityPhase.isAgreed) {
            unregisterLifecycle(
                activity.application,
                authorityPhase?.isAgreed ?: false
            )
        } else {
            // Each new phase starts unconfirmed, even if tellShowConfirm ran for an earlier phase.
            authorityRecord = AuthorityRestoreRecord(
                authorityPhase,
                false
            )
            // If there is no host, the record waits and the dialog appears on the next valid
            // resume.
            if (isResume()) {
                dismissLastDialog()
                lastDialogRef = WeakReference(
                    UserAuthorityDialogFragment.showAuthority(
                        currentActivity!!.supportFragmentManager,
                        authorityPhase,
                        false
                    )
                )
            }
        }
    }

    fun setCallback(callback: AuthorityFinishCallback?) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "setMCallback",
                callback
            )
        )
        this.callback = callback
    }

    fun tellShowConfirm() {
        LogInjectManager.info("Inject_ActivityMonitory4Authority", arrayOf("tellShowConfirm"))
        Logger.debug("ActivityMonitory4Authority", "tellShowConfirm $authorityRecord")
        // If there is no record or no host, nothing changes: isConfirmed stays false, so a later
        // resume restores the unconfirmed stage.
        if (authorityRecord != null && isResume()) {
            authorityRecord?.let {
                it.isConfirmed = true
            }
            dismissLastDialog()
            lastDialogRef =
                WeakReference(
                    UserAuthorityDialogFragment.showAuthority(
                        currentActivity!!.supportFragmentManager,
                        authorityRecord!!.authorityPhase,
                        true
                    )
                )
        }
    }

    /**
     * Normal completion ends the flow with allow true.
     */
    fun unregister(application: Application) {
        LogInjectManager.info(
            "Inject_ActivityMonitory4Authority",
            arrayOf(
                "unregister",
                application as Any
            )
        )
        unregisterLifecycle(
            application,
            allow = true
        )
    }

}
