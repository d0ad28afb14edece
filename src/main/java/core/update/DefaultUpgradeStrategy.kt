/*
 * Drives in-app APK upgrades by configuring the update library, reacting to its check, dialog and
 * download callbacks, and turning them into popups, progress notifications and statistics events.
 * Control starts in onUpgrade, which skips if an upgrade is already marked as running, fetches an
 * hdid asynchronously and then calls initUpgradeConfig, which initializes the builder and calls
 * startUpgrade to run the check. The show*Dialog callbacks store the entity and helper in fields,
 * and the ApkUpgradeEvent subscription made in onCreate later reads them to show the library
 * dialog. The once-per-day rule for automatic prompts is kept through a date string stored in
 * preferences, and onDestroy releases the subscription, dialog and stored references.
 */
package core.update

import prefs.PreferenceHelper

import usercache.UserInfoCacheApi

import core.update.UpdateCheckListener
import core.update.UpdateDialogCallback
import updater.UpdateHelper
import updater.UpgradeCallback

import debug.DebugLog

import statistic.StatisticApi

import service.ServiceProvider

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.duowan.appupdatelib.UpdateBuilder
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.InstallUtil
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.http.HttpClient
import com.yy.common.util.AppContext
import com.yy.common.util.TimeUtil
import com.yy.core.consts.Env
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.DateUtil
import com.yy.mobile.dreamer.ui.notify.ApkDownloadNotification
import com.yy.mobile.dreamer.util.ZennoRioQueueWraKey
import com.yy.mobile.plugin.homeapi.ServiceLocator
import com.yy.mobile.util.AppVersionUtil
import com.yy.mobile.util.ResourceUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.GlobleActivityManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.HashMap

import okhttp3.OkHttpClient

class DefaultUpgradeStrategy : ApkUpgradeListener {

    companion object {
        /**
         * Relative directory built with the platform separator and passed to setUpgradeDir in
         * startUpgrade.
         */
        private val UPGRADE_DIR = "Dreamer" + File.separator + "upgrade"
    }

    /**
     * Holds the event subscription from registerUpgradeEvent. Once onDestroy disposes it, RxJava
     * disposes anything added later at once, so this instance cannot subscribe again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by the show*Dialog callbacks only when their activity check passes, and read by the
     * event handler to show the dialog; null until then and after onDestroy.
     */
    private var updateHelper: UpdateHelper? = null
    private var updateEntity: UpdateEntity? = null
    /**
     * Mode of the latest startUpgrade call; the event handler ignores events whose auto flag
     * differs from it.
     */
    private var isAuto = true
    /**
     * Last reported download percent, used by onProgress to drop repeats and reset to 0 by
     * reportStartDownload.
     */
    private var progress = 0
    private var progressDialog: ProgressDialog? = null

    /**
     * Clears the reference even when the dialog is not showing, so a later check sees no stale
     * dialog.
     */
    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        progressDialog = null
    }

    /**
     * Only a FragmentActivity that is neither finishing nor destroyed passes; any other Context,
     * including null, returns false. showManualUpdateDialog's FragmentActivity cast depends on
     * this.
     */
    private fun checkActivityValid(context: Context?): Boolean {

        if (context is FragmentActivity) {
            val activity = context
            if (activity.isFinishing) {
                Logger.w("DefaultUpgradeStrategy", "activity is finishing")
                return false
            }
            if (activity.isDestroyed) {

                Logger.w("DefaultUpgradeStrategy", "activity is isDestroyed")
                return false
            }

            return true
        }

        return false
    }


    /**
     * Status codes sent by the four report methods: 0 on start, 2 while downloading, 3 before
     * install, 1 on error; the receiver of these notifications interprets them.
     */
    private fun reportDownloadFailed() {

        val downloadNotification = ApkDownloadNotification()
        downloadNotification.progress = 0
        downloadNotification.status = 1
        ServiceLocator.getInstance().sendNotification(downloadNotification)
    }

    private fun reportDownloadFinished() {

        val downloadNotification = ApkDownloadNotification()
        downloadNotification.progress = 0
        downloadNotification.status = 3
        ServiceLocator.getInstance().sendNotification(downloadNotification)
    }

    private fun reportDownloading(progress: Int) {

        val downloadNotification = ApkDownloadNotification()
        downloadNotification.progress = progress
        downloadNotification.status = 2
        ServiceLocator.getInstance().sendNotification(downloadNotification)
    }


    /**
     * True when the stored check date equals today's formatted date; a missing value is compared
     * as empty and counts as not shown. recordUpgradeShown writes the date and onCompleted
     * overwrites it.
     */
    private fun wasUpgradeShownToday(): Boolean {


        val checkTime = PreferenceHelper.instance.get("KEY_UPGRADE_APK_CHECK")

        return (checkTime ?: "") == TimeUtil.formatDate(System.currentTimeMillis())
    }

    /**
     * Only abi is passed to setFlavor and only extend to setExtend; packageAbi is logged and not
     * used further. onUpgrade fills these slots with flavor, the computed ABI string and flavor
     * again.
     */
    private fun initUpgradeConfig(isDebugEnv: Boolean, version: String, appId: String,
                                  channel: String, packageAbi: String, abi: String, extend: String,
                                  activity: Activity, isAuto: Boolean, hdid: String?) {

        Logger.i("DefaultUpgradeStrategy", "init config: isDebugEnv: $isDebugEnv,hdid:$hdid, version:$version appid:$appId,isLogined:${LoginManager.isLogined()},channel:$channel,packageAbi=$packageAbi,flavor=$abi,extend=$extend")

        // Wi-Fi only is fixed to true, and a null hdid is sent as an empty string.
        val builder = UpdateBuilder.instance(appId).setInitVersion(version).setHdid(hdid
                ?: "")
                .setWifiOnly(true).setDebugEnv(isDebugEnv).setChannel(channel)
                .setFlavor(abi).setExtend(extend.toString()).setWindowFold(true)
                .setUpgradeLogger(UpgradeLogger()).setFixBugStyle(false).setHttpClient { createHttpClient() }

        // Login details are optional: any exception here, including from a missing cache service,
        // is logged and setup goes on with whatever was already set on the builder.
        try {
            if (LoginManager.isLogined()) {
                val uid = LoginManager.getUid().toString()
                builder.setUid(uid)

                val userInfoCacheApi = DartsApi.getDartsNullable<UserInfoCacheApi>(UserInfoCacheApi::class.java)

                val cacheUserInfo = userInfoCacheApi.getCacheUserInfo(LoginManager.getUid())

                // yyno is set only when a cached user exists; the log line then prints 0 in its
                // place.
                if (cacheUserInfo != null) {
                    builder.setYyno(cacheUserInfo.yyno.toString())
                }

                Logger.i("DefaultUpgradeStrategy", "init config: uid: " + uid + ", yyno:" + if (cacheUserInfo == null) 0L else cacheUserInfo.yyno)
            }

        } catch (e: Exception) {
            Logger.e("DefaultUpgradeStrategy", "init config exception " + e.message)
        }

        // The builder must be initialized with the activity before startUpgrade builds and runs
        // the check.
        builder.initialize(activity)

        startUpgrade(isAuto, activity)
    }

    private fun createHttpClient(): OkHttpClient {

        return HttpClient.getInstance().okHttpClient

    }

    /**
     * Events come on the main thread, which ProgressDialog.show needs. An event acts only when its
     * auto flag matches the field isAuto and a show*Dialog callback has stored an entity.
     */
    private fun registerUpgradeEvent() {

        disposables.add(EventBus.getDefault().observe(ApkUpgradeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ApkUpgradeEvent> { apkUpgradeEvent ->

                    Logger.i("DefaultUpgradeStrategy", "showAutoUpdateDialog: download mIsAuto:" + isAuto
                            + " ,rxIsAuto:" + apkUpgradeEvent.isAutoUpgrade)

                    if (isAuto != apkUpgradeEvent.isAutoUpgrade) {
                        return@Consumer
                    }
                    val entity = updateEntity
                    if (entity != null) {
                        Logger.i("DefaultUpgradeStrategy", "showAutoUpdateDialog: download isForce:" + apkUpgradeEvent.isForceUpgrade)
                        // Forced upgrades get a non-cancelable progress dialog, replacing any
                        // earlier one; within this class only onError or onDestroy dismiss it.
                        if (apkUpgradeEvent.isForceUpgrade) {
                            val context = updateHelper?.getContext()

                            if (checkActivityValid(context)) {
                                dismissProgressDialog()
                                progressDialog = ProgressDialog.show(context, "更新中", "正在更新", false, false)
                            }
                        }

                        updateHelper?.let {
                            it.showDialog(entity)
                        }
                    }
                }))
    }

    private fun reportStartDownload() {

        progress = 0
        val downloadNotification = ApkDownloadNotification()
        downloadNotification.progress = 0
        downloadNotification.status = 0
        ServiceLocator.getInstance().sendNotification(downloadNotification)
    }

    private fun recordUpgradeShown() {

        PreferenceHelper.instance.put("KEY_UPGRADE_APK_CHECK", TimeUtil.formatDate(System.currentTimeMillis()))
    }

    /**
     * The callbacks below read isAuto from this parameter, which shadows the field, so each
     * check's callbacks keep their own mode even if a later call changes the field.
     */
    private fun startUpgrade(isAuto: Boolean, activity: Activity) {

        Logger.i("DefaultUpgradeStrategy", "upgrade")
        this.isAuto = isAuto
        UpdateBuilder.with(activity)
                .setUpgradeDir(UPGRADE_DIR)
                .setUpdateCheckListener(object : UpdateCheckListener {

                    override fun afterCheck() {


                        Logger.i("DefaultUpgradeStrategy", "updateCheckListener afterCheck")
                    }

                    override fun beforeCheck() {


                        Logger.i("DefaultUpgradeStrategy", "updateCheckListener beforeCheck")
                    }
                })
                .setUpgradeCallback(object : UpgradeCallback {

                    override fun onStart() {


                        Logger.i("DefaultUpgradeStrategy", "onStart")
                        // Statistics are sent only for manual checks (isAuto false), here and in
                        // onError, beforeInstall and showNoUpdateDialog.
                        if (!isAuto) {
                            val hashMap = HashMap<String, String>()
                            hashMap["upgrd_req_eft"] = "1"
                            ServiceProvider.getService<StatisticApi>(StatisticApi::class.java).sendEventStatistic("11303", " 0004", hashMap)
                        }
                        // Marks the upgrade as running so onUpgrade returns early until onError or
                        // beforeInstall clears the flag.
                        UpgradeStatus.INSTANCE.setUpgrading(true)
                        reportStartDownload()
                    }

                    override fun onError(e: Throwable) {

                        Logger.i("DefaultUpgradeStrategy", "onError")
                        dismissProgressDialog()
                        UpgradeStatus.INSTANCE.setUpgrading(false)
                        reportDownloadFailed()
                        if (!isAuto) {
                            val hashMap = HashMap<String, String>()
                            hashMap["upgrd_eft"] = "0"
                            ServiceProvider.getService<StatisticApi>(StatisticApi::class.java).sendEventStatistic("11303", "0002", hashMap)
                        }
                    }

                    override fun onProgress(progress: Long, total: Long) {


                        // Float division gives a whole percent, e.g. 512 of 2048 bytes gives 25.
                        var pro = (progress.toFloat() / total * 100).toInt()
                        // Drops a repeat of the last percent so each value is sent once, except 0,
                        // which always passes.
                        if (pro != 0 && this@DefaultUpgradeStrategy.progress == pro) {
                            return
                        }
                        this@DefaultUpgradeStrategy.progress = pro
                        DebugLog.d("DefaultUpgradeStrategy", "下载进度:$pro")
                        reportDownloading(pro)
                    }

                    override fun onCompleted(file: File, updateEntity: UpdateEntity) {


                        // Overwrites the stored check date so it no longer matches today once a
                        // download has completed.
                        PreferenceHelper.instance.put("KEY_UPGRADE_APK_CHECK", "")

                        InstallUtil.install(updateEntity, file, object : UpdateHelper.InstallListener {

                            // Runs when the install listener fires: it records the version, clears
                            // the running flag and sends the finished notification.
                            override fun beforeInstall() {


                                Logger.i("DefaultUpgradeStrategy", "beforeInstall version：" + updateEntity.ver)
                                ResourceUtil.setUpgradeVersion(updateEntity.ver)
                                UpgradeStatus.INSTANCE.setUpgrading(false)
                                reportDownloadFinished()
                                if (!isAuto) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["upgrd_eft"] = "1"
                                    ServiceProvider.getService<StatisticApi>(StatisticApi::class.java).sendEventStatistic("11303", "0002", hashMap)
                                }
                            }
                        })
                    }
                }).setUpdateDialogCallback(object : UpdateDialogCallback {

            // For an APK already on disk, a valid file is installed without a listener, so none of
            // the beforeInstall steps run; an invalid one is deleted.
            override fun fileExsitsPrompt(updateEntity: UpdateEntity, file: File, isValid: Boolean) {


                Logger.i("DefaultUpgradeStrategy", "fileExsitsPrompt isValid: $isValid")
                if (isValid) {
                    InstallUtil.install(updateEntity, file)
                } else {
                    InstallUtil.delete(file)
                }

            }

            // Automatic prompts are limited to one per day; a manual check always prompts. The
            // dialog goes through a popup queue, and the day is recorded only when the activity is
            // valid.
            override fun showAutoUpdateDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper) {


                Logger.i("DefaultUpgradeStrategy", "showAutoUpdateDialog: show isAuto:$isAuto")
                if (isAuto && wasUpgradeShownToday()) {
                    Logger.i("DefaultUpgradeStrategy", "showed today already")
                    return
                }
                val context = updateHelper.getContext()
                if (checkActivityValid(context)) {
                    this@DefaultUpgradeStrategy.updateEntity = updateEntity
                    this@DefaultUpgradeStrategy.updateHelper = updateHelper
                    val zennoRioQueueWraKey = ServiceProvider.getService<ZennoRioQueueWraKey>(ZennoRioQueueWraKey::class.java)
                    // With no queue service the entity and helper are still stored and the day is
                    // still recorded, but nothing is shown.
                    if (zennoRioQueueWraKey != null) {
                        zennoRioQueueWraKey.addTask(UpgradeApkPopupTask(context, updateEntity.des,
                                false, isAuto), false, 0)
                    }
                    recordUpgradeShown()
                }
            }

            // Force prompts skip the daily limit. On a screen other than the main activity the
            // popup is shown directly on the current FragmentActivity; on the main activity it is
            // queued as a forced task.
            override fun showForceDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper) {


                Logger.i("DefaultUpgradeStrategy", "showForceDialog: show isAuto:$isAuto")
                val context = updateHelper.getContext()
                if (checkActivityValid(context)) {
                    this@DefaultUpgradeStrategy.updateEntity = updateEntity
                    this@DefaultUpgradeStrategy.updateHelper = updateHelper
                    if (GlobleActivityManager.getCurrentActivity() != GlobleActivityManager.getMainActivity()) {
                        val currentActivity = GlobleActivityManager.getCurrentActivity()
                        val activity = if (currentActivity is FragmentActivity) {
                            currentActivity
                        } else {
                            null
                        }
                        // If the current activity is not a FragmentActivity, no popup is shown,
                        // though the entity and helper were already stored.
                        if (activity != null) {
                            val fragmentManager = activity.supportFragmentManager
                            UpgradeApkPopupComponent.show(fragmentManager, updateEntity.des, true, isAuto) {

                                Logger.i("DefaultUpgradeStrategy", "finish")
                            }
                        }
                    } else {
                        val zennoRioQueueWraKey = ServiceProvider.getService<ZennoRioQueueWraKey>(ZennoRioQueueWraKey::class.java)
                        if (zennoRioQueueWraKey != null) {
                            zennoRioQueueWraKey.addTask(UpgradeApkPopupTask(context, updateEntity.des,
                                    true, isAuto), false, 0)
                        }
                    }
                }
            }

            override fun showIsDownloading(updateHelper: UpdateHelper) {

                // The toast appears only while the helper's context is a live FragmentActivity.
                if (checkActivityValid(updateHelper.getContext())) {
                    ToastUtil.showWithDuration("新版本正在下载", Toast.LENGTH_SHORT)
                }
            }

            override fun showManualUpdateDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper) {


                Logger.i("DefaultUpgradeStrategy", "showManualUpdateDialog")
                val context = updateHelper.getContext()
                if (checkActivityValid(context)) {
                    this@DefaultUpgradeStrategy.updateEntity = updateEntity
                    this@DefaultUpgradeStrategy.updateHelper = updateHelper
                    // The cast is valid because checkActivityValid returned true only for a
                    // FragmentActivity.
                    ManualUpgradeApkPopupComponent.show(updateEntity.des,
                            (context as FragmentActivity).supportFragmentManager)
                }
            }

            override fun showNoUpdateDialog(updateHelper: UpdateHelper) {


                Logger.i("DefaultUpgradeStrategy", "showNoUpdateDialog")
                // Shown in both modes; only the statistics event is limited to manual checks.
                ToastUtil.show("当前是最新版本")
                if (!isAuto) {
                    val hashMap = HashMap<String, String>()
                    hashMap["upgrd_req_eft"] = "0"
                    ServiceProvider.getService<StatisticApi>(StatisticApi::class.java).sendEventStatistic("11303", " 0004", hashMap)
                }
            }
        }).build().checkForUpdate(if (!isAuto) 1 else 0)
    }

    /**
     * True when the device reports any 64-bit ABI; onUpgrade maps this to one of two ABI strings.
     */
    fun is64bit(): Boolean {


        val abis64 = Build.SUPPORTED_64_BIT_ABIS
        return abis64.isNotEmpty()
    }

    /**
     * Must run before any ApkUpgradeEvent is posted, or the download dialog is never shown for it.
     */
    override fun onCreate(activity: Activity?) {


        Logger.i("DefaultUpgradeStrategy", "onCreate")
        registerUpgradeEvent()
    }

    /**
     * Releases the subscription and progress dialog and drops the stored helper and entity so no
     * later event can reach them.
     */
    override fun onDestroy() {


        Logger.i("DefaultUpgradeStrategy", "onDestroy")
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        dismissProgressDialog()
        updateHelper = null
        updateEntity = null
    }

    /**
     * Returns at once while an upgrade is running, and does nothing for a null activity. Setup
     * continues only in the hdid callback, so the check starts asynchronously.
     */
    override fun onUpgrade(isAuto: Boolean, activity: Activity?) {


        val isUpgrading = UpgradeStatus.INSTANCE.isUpgrading
        Logger.i("DefaultUpgradeStrategy", "onUpgrade isUpgrading:$isUpgrading")
        if (isUpgrading) {
            return
        }

        if (activity != null) {
            val version = AppVersionUtil.forActivity(activity).version
            // A debug environment needs both a debuggable build and a URI setting other than
            // Product.
            val isDebugEnv = AppContext.getInstance().isDebuggable && Env.getInstance().getUriSetting() != Env.UriSetting.Product

            val channel = ResourceUtil.getChannel(activity)

            val flavor = AppContext.getInstance().flavor

            val packageAbi = if (is64bit()) "arm64_v8a" else "armeabi_v7a"
            val appId = DateUtil.getInstance().appId()
            WellatoSDK.instance().getHdid(activity) { hdid -> initUpgradeConfig(isDebugEnv, version, appId, channel, flavor, packageAbi, flavor, activity, isAuto, hdid) }
        }
    }


}
