/*
 * Shows the privacy and permission settings screen: one row per system permission, toggles for
 * star privacy settings, a clipboard switch, a marketing SMS row and links to privacy web pages.
 * onCreate builds the layout and registers click and check listeners first, then creates
 * PrivacyViewModel and collects its flows, which push server state into the switches.
 * pendingStarPrivacyState lets those pushed states pass through the switch listeners without being
 * sent back to the view model. Each onResume re-reads permission and notification state from the
 * system, so labels catch up with changes made in system settings.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import app.privacy.PrivacyConfig
import doublelist.DoubleListPageApi
import permission.ClipboardPermissionApi
import homepowercorps.HomePowerCorpsCoreKey
import statistic.StatisticApi
import service.ServiceLocator
import navigation.WebViewNavigator
import app.flavor.FlavorFuncApi

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.auth.LoginChecker
import com.yy.core.permissionutils.PermissionUtils
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPrivacyInfo
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.visibleIf
import com.yy.mobile.util.log.Logger
import prefs.PreferenceHelper
import com.yy.peiwan.baseui.BaseCompatActivity

import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.anko.sdk19.coroutines.onCheckedChange

/**
 * Reached through this ARouter path rather than by an explicit Intent to the class.
 */
@Route(path = "/home/setting/privacyPermission")
class PrivacyPermissionSettingActivity : BaseCompatActivity() {

    companion object {
        const val TAG = "PrivacyPermissionSettingActivity"
    }


    /**
     * Null until initViewModel runs; every use goes through a safe call, so calls made before then
     * do nothing.
     */
    private var privacyViewModel: PrivacyViewModel? = null

    /**
     * Assigned near the end of initView. Notification checks made before that see null and treat
     * notifications as disabled.
     */
    private var notificationManager: NotificationManagerCompat? = null

    private val requestPhoneStatePermissionCode = 2
    private val REQUEST_PERMISSION_DENIED = 3

    // Switch states set from loaded data, keyed by mode (0 for the yo album switch), so the
    // listener does not send them back.
    private val pendingStarPrivacyState = HashMap<Int, Boolean>()

    /**
     * Records the pending value only when the switch will really change, because only a change
     * fires the check listener that consumes the entry. For example, if mode 1 loads restrict=true
     * while the photo switch is checked, pending[1]=false is stored, and the listener then sees
     * false, removes the entry and returns without a request.
     */
    private fun applyStarPrivacyState(id: Int, mode: Int, checked: Boolean) {
        findViewById<Switch>(id)?.takeIf { it.isChecked != checked }?.let {
            pendingStarPrivacyState[mode] = checked
            it.isChecked = checked
        }
    }

    /**
     * In-memory cache of the "first request" flags, keyed by permission string, in front of
     * PreferenceHelper.
     */
    private val mIsFirstRequestMap by lazy {
        HashMap<String, Boolean>()
    }

    // 用于判断当前权限是否为第一次获取权限，结果缓存到map中，减少每次点击读取sp的耗时
    private fun isFirstRequestPermission(id: String): Boolean {
        val current = System.currentTimeMillis()
        // A cache miss reads the preference with default true, so a permission never clicked
        // counts as a first request. The value read is then cached.
        return mIsFirstRequestMap[id] ?: PreferenceHelper.getInstance().getBoolean(id, true).also {
            Logger.d(
                TAG,
                "get isFirstRequestPermission by sp cost: ${System.currentTimeMillis() - current} and save to map, value is $it"
            )
            mIsFirstRequestMap[id] = it
        }
    }

    private fun isLessThanAndroid12() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    /**
     * Turns the row label to "已开启" for each granted permission it knows; any other permission in
     * the list is ignored. The storage row is keyed only on WRITE_EXTERNAL_STORAGE here, while
     * initPermissionState recomputes it from both storage permissions on the next resume.
     */
    private fun onPermissionGranted(grantedPer: List<String>) {
        Logger.i(TAG, "[权限] 已获取权限 $grantedPer")
        for (permission in grantedPer) {
            when (permission) {
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    findViewById<TextView>(R.id.tv_location_permission_open_state)?.isSelected =
                        true
                    findViewById<TextView>(R.id.tv_location_permission_open_state)?.text = "已开启"
                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    findViewById<TextView>(R.id.tv_storage_permission_open_state)?.isSelected =
                        true
                    findViewById<TextView>(R.id.tv_storage_permission_open_state)?.text = "已开启"
                }
                Manifest.permission.CAMERA -> {
                    findViewById<TextView>(R.id.tv_camera_permission_open_state)?.isSelected = true
                    findViewById<TextView>(R.id.tv_camera_permission_open_state)?.text = "已开启"
                }
                Manifest.permission.RECORD_AUDIO -> {
                    findViewById<TextView>(R.id.tv_audio_permission_open_state)?.isSelected = true
                    findViewById<TextView>(R.id.tv_audio_permission_open_state)?.text = "已开启"
                }
            }
        }
    }

    /**
     * Decides between asking for the permission and opening the detail page. Granted: detail page.
     * Not granted and first click: the flag is cleared and the permission is requested. Not
     * granted on a later click: request unless AndPermission reports it as always denied, in which
     * case the detail page opens.
     */
    private fun onPermissionItemClickLogic(permissions: String) {
        var shouldRequestPermission = false
        if (!AndPermission.hasPermissions(this, permissions)) {
            if (isFirstRequestPermission(permissions)) {
                // Cleared before the request, so a second click counts as a repeat even if the
                // dialog was dismissed.
                setNotFirstRequestPermission(permissions)
                shouldRequestPermission = true
            } else {
                shouldRequestPermission =
                    !AndPermission.hasAlwaysDeniedPermission(this, permissions)
            }
        }
        // Each grant callback updates only its own row label; no label changes on denial.
        if (shouldRequestPermission) {
            when (permissions) {
                Manifest.permission.ACCESS_COARSE_LOCATION -> PermissionUtils.requestLocationPermission(this, {
                    onPermissionGranted(
                        mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                    )
                })
                Manifest.permission.CAMERA -> PermissionUtils.requestCameraPermission(this, {
                    onPermissionGranted(mutableListOf(Manifest.permission.CAMERA))
                })
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> PermissionUtils.requestStoragePermission(this, {
                    onPermissionGranted(
                        mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    )
                })
                Manifest.permission.RECORD_AUDIO -> PermissionUtils.requestRecordAudioPermission(this, {
                    onPermissionGranted(
                        mutableListOf(Manifest.permission.RECORD_AUDIO)
                    )
                })
                else -> {}
            }
        } else {
            NavigationUtils.toPrivacyPermissionDetailActivity(this, permissions)
        }
    }

    /**
     * Variant used for READ_PHONE_STATE on Android 12 and above, driven by the platform's
     * rationale flag instead of AndPermission's always-denied check.
     */
    private fun onPermissionItemClickLoginAboveAndroid12(permissions: String, requestCode: Int) {
        var shouldShowRequestPermissionRationale: Boolean
        if (hasPermissionAboveAndroid12(permissions)) {
            Logger.i(TAG, "[权限] 已获取权限 $permissions")
            shouldShowRequestPermissionRationale = false
        } else if (isFirstRequestPermission(permissions)) {
            shouldShowRequestPermissionRationale = true
            setNotFirstRequestPermission(permissions)
            Logger.i(TAG, "[权限] 第一次获取权限 $permissions")
        } else {
            // After the first request, the system's rationale flag decides. When it is false
            // (denied with "don't ask again", or never asked), the detail page opens instead of a
            // request.
            shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, permissions)
            Logger.i(TAG, "[权限] 检查是否有权限 $shouldShowRequestPermissionRationale, $permissions")
        }

        // Only READ_PHONE_STATE has a request branch. Any other permission that reaches here with
        // true does nothing.
        if (shouldShowRequestPermissionRationale) {
            when (permissions) {
                Manifest.permission.READ_PHONE_STATE -> {
                    // A grant re-runs initTelephoneItem, which redraws the row label and sets the
                    // click listener again.
                    PermissionUtils.requestReadPhoneStatePermission(this, { initTelephoneItem() })
                }
            }
        } else {
            NavigationUtils.toPrivacyPermissionDetailActivity(this, permissions)
        }
    }

    /**
     * Writes the preference and the cache together, so later isFirstRequestPermission calls never
     * read a stale true.
     */
    private fun setNotFirstRequestPermission(id: String) {
        PreferenceHelper.getInstance().putBoolean(id, false)
        mIsFirstRequestMap[id] = false
    }

    /**
     * Public, and also called for every value collected from openObneTia. isSelected and the text
     * always change together.
     */
    fun applyMarketingSms(isOpen: Boolean) {
        findViewById<TextView>(R.id.tv_sms_permission_open_state)?.apply {
            isSelected = isOpen
            text = if (isOpen) "已开启" else "去设置"
        }
    }

    /**
     * The switch shows "visible", while StarHonorPrivacyInfo carries a restrict flag, hence the
     * inversion. Turning mode 2 on sends restrict=false.
     */
    private fun changeStarPrivacySetting(mode: Int, isCheck: Boolean) {
        val privacyInfoList = arrayListOf<StarHonorPrivacyInfo>()
        privacyInfoList.add(StarHonorPrivacyInfo(mode, !isCheck))
        privacyViewModel?.setStarPrivacySetting(privacyInfoList)
    }

    // 针对于非Android8.0以上的两种跳转
    private fun checkAndGetNotificationPermission() {
        // Enabled notifications open the detail page under the key "notification", the same page
        // used for the other permissions.
        if (notificationManager?.areNotificationsEnabled() == true) {
            Logger.i(TAG, "通知已开启")
            NavigationUtils.toPrivacyPermissionDetailActivity(this, "notification")
        } else {
            try {
                val intent = Intent()
                // Android 8.0 and above use the documented EXTRA_APP_PACKAGE. Below Lollipop the
                // app details page opens. Versions in between use the "app_package" extra with the
                // notification settings action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + packageName)
                } else {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", packageName)
                }
                // Any exception from building or starting the intent is caught and discarded, so a
                // click with no matching settings screen does nothing.
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Plain platform permission check, used for the telephone row instead of AndPermission.
     */
    private fun hasPermissionAboveAndroid12(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Runs on create and on every resume. When FlavorFuncApi has no implementation, the switch is
     * left as the layout defines it.
     */
    private fun initGameUseage() {
        findViewById<Switch>(R.id.cb_useage_switch)?.let {
            DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.handleGameMonitor(it, this)
        }
    }

    private fun initMarketingSms() {
        // The row is shown only when logged in at creation time. The click also goes through
        // LoginChecker before opening ObneTiaSettingsActivity.
        findViewById<View>(R.id.v_privacy_item_sms)?.visibleIf(LoginManager.isLoggedIn())


        // The label shows "去设置" until openObneTia emits a value.
        applyMarketingSms(false)
        findViewById<View>(R.id.v_privacy_item_sms)?.setOnClickListener {
            LoginChecker.checkLogin {
                ContextCompat.startActivity(
                    it.context,
                    Intent(
                        it.context,
                        ObneTiaSettingsActivity::class.java
                    ), null
                )
            }
        }
        // Each value from openObneTia replaces the label; collectLatest drops an update still in
        // progress when a newer one arrives.
        lifecycleScope.launchWhenCreated {
            // privacyViewModel is read when the coroutine runs, not when it is launched, so
            // initViewModel has to have set it for anything to be collected.
            privacyViewModel?.openObneTia?.collectLatest {
                applyMarketingSms(it)
            }
        }
    }

    /**
     * Called from onResume, so every label is re-read from the system each time the screen returns
     * to the foreground.
     */
    private fun initPermissionState() {
        // 相机权限
        val hasCameraPermission = AndPermission.hasPermissions(this, Manifest.permission.CAMERA)
        findViewById<TextView>((R.id.tv_camera_permission_open_state))?.isSelected =
            hasCameraPermission
        findViewById<TextView>(R.id.tv_camera_permission_open_state)?.text =
            if (hasCameraPermission) "已开启" else "去设置"


        // 录音权限
        val hasRecordAudioPermission = AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
        findViewById<TextView>((R.id.tv_audio_permission_open_state))?.isSelected =
            hasRecordAudioPermission
        findViewById<TextView>(R.id.tv_audio_permission_open_state)?.text =
            if (hasRecordAudioPermission) "已开启" else "去设置"


        //  定位权限
        val hasLocationPermission =
            AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        findViewById<TextView>((R.id.tv_location_permission_open_state))?.isSelected =
            hasLocationPermission
        findViewById<TextView>(R.id.tv_location_permission_open_state)?.text =
            if (hasLocationPermission) "已开启" else "去设置"

        // 文件读取权限
        val hasStoragePermission = AndPermission.hasPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        // Storage counts as granted only when both read and write external storage are held.
        findViewById<TextView>(R.id.tv_storage_permission_open_state)?.isSelected =
            hasStoragePermission
        findViewById<TextView>(R.id.tv_storage_permission_open_state)?.text =
            if (hasStoragePermission) "已开启" else "去设置"

        //通知状态
        if (notificationManager?.areNotificationsEnabled() == true) {
            // Relies on notificationManager from initView; if it were still null, the else branch
            // would show "去设置".
            findViewById<TextView>((R.id.tv_notification_permission_open_state))?.isSelected = true
            findViewById<TextView>(R.id.tv_notification_permission_open_state)?.text = "已开启"
        } else {
            findViewById<TextView>((R.id.tv_notification_permission_open_state))?.isSelected = false
            findViewById<TextView>(R.id.tv_notification_permission_open_state)?.text = "去设置"
        }
    }

    /**
     * Runs from initView, onResume and the phone-state grant callback, so it must stay safe to
     * repeat; each run rewrites the label and replaces the click listener.
     */
    private fun initTelephoneItem() {
        if (isLessThanAndroid12()) {
            Logger.i(TAG, "[通话] android系统低于12")
            // Below Android 12 the container's visibility is left exactly as the layout sets it.
            return
        }
        findViewById<ConstraintLayout>(R.id.v_privacy_item_telephone_container)?.isVisible = true
        val callPhoneAvailable =
            hasPermissionAboveAndroid12(Manifest.permission.READ_PHONE_STATE)
        Logger.i(TAG, "[通话] callPhoneAvailable=$callPhoneAvailable")
        if (callPhoneAvailable) {
            findViewById<TextView>(R.id.tv_telephone_permission_open_state)?.text = "已开启"
            findViewById<TextView>(R.id.tv_telephone_permission_open_state)?.isSelected = true
        } else {
            findViewById<TextView>(R.id.tv_telephone_permission_open_state)?.text = "去设置"
            findViewById<TextView>(R.id.tv_telephone_permission_open_state)?.isSelected = false
        }
        findViewById<ConstraintLayout>(R.id.v_privacy_item_telephone_container)?.setOnClickListener {
            onPermissionItemClickLoginAboveAndroid12(
                Manifest.permission.READ_PHONE_STATE,
                requestPhoneStatePermissionCode
            )
        }
    }

    private fun initView() {

        // Each star container is shown for its own mask type only, and only when logged in at
        // creation time; otherwise it is hidden.
        if (EnvironmentHelper.getMaskType() == MaskType.ZW && LoginManager.isLoggedIn()) {
            findViewById<ConstraintLayout>(R.id.cl_star_container)?.isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_star_container)?.isVisible = false
        }

        if (EnvironmentHelper.getMaskType() == MaskType.YOMI && LoginManager.isLoggedIn()) {
            findViewById<ConstraintLayout>(R.id.cl_yo_star_container)?.isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_yo_star_container)?.isVisible = false
        }

        findViewById<View>(R.id.v_privacy_item_notification)?.setOnClickListener {
            checkAndGetNotificationPermission()
        }
        findViewById<View>(R.id.v_privacy_item_location)?.setOnClickListener {
            onPermissionItemClickLogic(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        findViewById<View>(R.id.v_privacy_item_storage)?.setOnClickListener {
            onPermissionItemClickLogic(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<View>(R.id.v_privacy_item_camera)?.setOnClickListener {
            onPermissionItemClickLogic(Manifest.permission.CAMERA)
        }

        findViewById<View>(R.id.v_privacy_item_audio)?.setOnClickListener {
            onPermissionItemClickLogic(Manifest.permission.RECORD_AUDIO)
        }

        // Both web links need a PrivacyConfig implementation and a WebViewNavigator service. If
        // either is missing, the click does nothing.
        findViewById<View>(R.id.v_privacy_item_list)?.setOnClickListener {
            DartsApi.getDartsNullable(PrivacyConfig::class.java)?.run {
                ServiceLocator.getService(
                    WebViewNavigator::class.java
                )?.toJSSupportedWebView(
                    this@PrivacyPermissionSettingActivity,
                    urlPersonalInfoList
                )
            }
        }

        findViewById<View>(R.id.v_privacy_item_info_shared_list)?.setOnClickListener {
            DartsApi.getDartsNullable(PrivacyConfig::class.java)?.run {
                ServiceLocator.getService(
                    WebViewNavigator::class.java
                )?.toJSSupportedWebView(
                    this@PrivacyPermissionSettingActivity,
                    settingInfoSharedListPageUrl
                )
            }
            // Sent on every click, whether or not the web page opened.
            ServiceLocator.getService(StatisticApi::class.java)
                ?.sendEventStatistic("11305", "0001")
        }
        findViewById<Switch>(R.id.cb_star_photo_switch)?.apply {
            this.onCheckedChange { _, isChecked ->
                if (pendingStarPrivacyState.remove(1) == isChecked) return@onCheckedChange
                // A null from remove means no pushed state was pending, so the change came from
                // the user and is sent.
                changeStarPrivacySetting(1, isChecked)
            }
        }

        // Key 0 in pendingStarPrivacyState belongs to this switch.
        findViewById<Switch>(R.id.cb_yo_star_photo_switch).onCheckedChange { _, isChecked ->
            if (pendingStarPrivacyState.remove(0) == isChecked) return@onCheckedChange
            val isShow = if (isChecked) 1 else 0
            // isShow xor 1 gives 0 when checked and 1 when unchecked. This matches the collector,
            // which checks the switch when isHideYoStarAlbum is 0.
            privacyViewModel?.setYoStarAlbumHide(isShow xor 1)
        }

        findViewById<Switch>(R.id.cb_star_achievement_switch)?.apply {
            this.onCheckedChange { _, isChecked ->
                if (pendingStarPrivacyState.remove(2) == isChecked) return@onCheckedChange
                changeStarPrivacySetting(2, isChecked)
            }
        }
        findViewById<View>(R.id.v_personal_list).setOnClickListener {
            DartsApi.getDartsNullable(DoubleListPageApi::class.java)?.openDoubleListPage() ?: run {
                Logger.e("PrivacyPermissionSettingActivity", "IPrivacyApi null")
            }
        }

        findViewById<Switch>(R.id.cb_clipboard_switch).apply {
            val hasPermission =
                DartsApi.getDartsNullable(ClipboardPermissionApi::class.java)?.hasPermission()
                    ?: false
            // Set before the listener is attached, so the initial state does not trigger grant or
            // ungrant.
            isChecked = hasPermission

            onCheckedChange { _, isChecked ->

                if (isChecked) {
                    // Checking grants clipboard permission and then initialises
                    // HomePowerCorpsCoreKey with this context; unchecking only ungrants. Neither
                    // path uses pendingStarPrivacyState.
                    DartsApi.getDartsNullable(ClipboardPermissionApi::class.java)?.grantPermission()
                    DartsApi.getDartsNullable(HomePowerCorpsCoreKey::class.java)
                        ?.init(context, null, null)
                } else {
                    DartsApi.getDartsNullable(ClipboardPermissionApi::class.java)?.ungrantPermission()
                }

            }
        }


        // Must be set before onResume calls initPermissionState, which happens because onCreate
        // runs initView first.
        notificationManager = NotificationManagerCompat.from(this)
        initTelephoneItem()
        initMarketingSms()
        initGameUseage()
    }

    /**
     * Runs after initView, so the switch listeners already exist when loaded states arrive and can
     * be filtered through pendingStarPrivacyState.
     */
    private fun initViewModel() {

        privacyViewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)

        lifecycleScope.launchWhenCreated {
            privacyViewModel?.starPrivacyInfo?.collectLatest {
                // Entries with a mode other than 1 or 2 are ignored. A checked switch means
                // restrict is false.
                it.forEach {
                    when (it.mode) {
                        1 -> {
                            applyStarPrivacyState(R.id.cb_star_photo_switch, 1, !it.restrict)
                        }
                        2 -> {
                            applyStarPrivacyState(R.id.cb_star_achievement_switch, 2, !it.restrict)
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            privacyViewModel?.isHideYoStarAlbum?.collectLatest {
                // 0 means the album is not hidden, which shows as a checked switch.
                applyStarPrivacyState(R.id.cb_yo_star_photo_switch, 0, it == 0)
            }
        }
        // The star setting is always requested, even for a mask type whose star container initView
        // hid; the yo album state is fetched only for YOMI.
        privacyViewModel?.getStarPrivacySetting()

        if (EnvironmentHelper.getMaskType() == MaskType.YOMI)
            privacyViewModel?.getYoStarAlbumHide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_privacy_permission_setting)
        // initView must come first: it sets notificationManager and the listeners that the view
        // model's first emissions pass through.
        initView()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so states changed in system settings or in the detail page show
        // on return.
        initPermissionState()
        initTelephoneItem()
        // The result comes back through openObneTia, collected in initMarketingSms.
        privacyViewModel?.requestObneTiaSettings()


        initGameUseage()
    }
}
