/*
 * Fills in a user's profile from a completion screen: avatar, gender, nickname and birthday. The
 * avatar is handled one of three ways: it is sent as-is to a modify-avatar endpoint, or uploaded
 * through the older portrait call, or compressed and uploaded. A single edit-user request then
 * carries the other fields. Results come back asynchronously. The edit outcome and the older
 * portrait upload arrive as events through the binder attached at construction. The stored
 * resultCallback links each save call to its reply and is cleared after every outcome. The class
 * also shows a photo-source dialog and a birthday picker.
 */
package core.plugin

import profile.CoreServiceLocator
import profile.MyProfileUpdateEvent

import com.yy.peiwan.baseui.widget.dialog.DialogManager

import prefs.PreferenceHelper

import upload.UploadService

import homeapi.PluginHomeWraKey

import callback.DateSetListener
import callback.ResultCallback

import service.ServiceLocator

import navigation.WebViewNavigator

import constants.UrlConstants

import usercache.UserInfoCacheApi

import app.flavor.HomeFunApi

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.http.HttpClient
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.DreamerUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.tag.TagCompleteFragment
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.TimePickerDialog
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.data.Type
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.DisposableUtil
import com.yy.mobile.util.IntParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.baseui.widget.dialog.DialogItem
import com.yy.peiwan.util.DateFormatUtil
import com.yy.peiwan.util.ImageCompressUtil

import core.user.HomeUserCoreImpl
import core.user.UserInfoApi

import app.user.portrait.EditUserResult as EditUserEvent
import app.user.portrait.UserNotifyOnUploadPortrait as UploadPortraitEvent
import app.user.result.EditUserResult
import app.user.result.UploadPortraitResult
import app.user.result.getGender

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import com.yy.dreamer.wra.bean.UserInfoCompleteDetailInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import tv.athena.util.CollectionUtils

class PluginHomeWraImpl : PluginHomeWraKey, EventCompat{
    /**
     * The caller's pending callback. Both save methods set it, and every success or failure path
     * sets it back to null, as does onUserInfoCompleteFragmentDestroyed. A reply that arrives
     * after that reaches no callback.
     */
    private var resultCallback: ResultCallback? = null
    private var gender = 0
    private var birthdayMillis:Long = 0
    private var eventBinder: EventBinder? = null
    private var nickName = ""
    /**
     * Set only by the older upload path when an avatar path is given. onUploadPortrait compares it
     * with the event's clip path to decide whether to report an avatar update.
     */
    private var tempAvatarPath = ""

    init {
        // Binding here, in the constructor, means the edit-user and portrait events reach this
        // instance without any further call.
        onEventBind()
    }

    companion object{
        private const val TAG = "PluginHomeWraImpl"
        private const val KEY_HAS_SHOW_TAKE_PHOTO_TIPS = "key_has_show_take_photo_tips"
        private const val WEB_OPEN_ALBUM = 2010
        private const val WEB_TAKE_PHOTO = 2011
        private const val DYNAMIC_ROOM = 9
    }

    override fun createTagSelectFragment(): Fragment {
        return TagCompleteFragment()
    }

    override fun markUserHasModifyGander(gender:Int) {
    }

    override fun onEventBind() {
        // The binder is created once and reused, so calling bind again does not replace it.
        if (eventBinder == null) {
            eventBinder = PluginEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    override fun onUserInfoCompleteFragmentDestroyed() {
        this.resultCallback = null
    }

    /**
     * The continuation is passed straight to the service method, and that method's return value
     * becomes the lambda's result. The method must either return COROUTINE_SUSPENDED and resume
     * the continuation later, or return the detail info directly.
     */
    override suspend fun queryUserInfoCompleteDetail(step: Int, gender: String?, sceneId: String?) = suspendCoroutineUninterceptedOrReturn<UserInfoCompleteDetailInfo?> {
        SmartFlyper.instance.flyper.create(UserInfoCompleteService::class.java).getUserInfoCompleteDetailInfo(step, gender, sceneId, it) }

    override fun saveCompleteUserInfoByUpload(
        avatarPath: String,
        gender: Int,
        nick: String,
        birthdayMillis: Long,
        resultCallback: ResultCallback,
        isHasTags: Boolean?
    ) {
        Logger.info(TAG, "saveCompleteUserInfoByUpload")
        // The callback is stored before the async work starts, because saveOtherInfo and the event
        // handlers report through this field rather than through the parameter.
        this.resultCallback = resultCallback
        this.gender = gender
        this.nickName = nick
        this.birthdayMillis = birthdayMillis
        saveUserInfo(avatarPath, gender, nick, birthdayMillis, isHasTags)
    }

    override fun saveCompleteUserInfoNoUpload(
        avatarPath: String,
        gender: Int,
        nick: String,
        birthdayMillis: Long,
        resultCallback: ResultCallback,
        isHasTags: Boolean?
    ) {
        Logger.info(TAG, "saveCompleteUserInfoNoUpload")
        this.resultCallback = resultCallback
        this.gender = gender
        this.nickName = nick
        this.birthdayMillis = birthdayMillis
        // The avatar path goes to the modify-avatar endpoint without any upload. On success,
        // saveOtherInfo gets a null URL, so the edit request does not set iconUrl itself.
        HttpClient.getInstance().create(CoreServiceLocator::class.java)
            .reqModifiedNewUserAvatar(UrlConstants.URL_NEW_USER_MODIFIED_AVATAR, avatarPath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info(TAG, "reqModifiedNewUserAvatar success->$it")
                // A response that is not a success and a transport error both end the same way:
                // onFail with 500, and the callback is cleared.
                if (it.isSuccess()){
                    saveOtherInfo(gender, nick, birthdayMillis, null, isHasTags)
                }else{
                    this.resultCallback?.onFail(500, "更新失败，请稍后重试")
                    this.resultCallback = null
                }
            }, {
                Logger.error(TAG, "reqModifiedNewUserAvatar:", it)
                this.resultCallback?.onFail(500, "更新失败，请稍后重试")
                this.resultCallback = null
            })
    }

    override fun showTakePhotoWayDialog(act: Activity) {
        val dialogManager = CommonDialog(act)
        val list = ArrayList<DialogItem>()
        // Opens the album through the web-view navigator with the album request constant. If no
        // navigator is registered, the click does nothing.
        list.add(DialogItem(act.resources.getString(R.string.album)) {
            Logger.info(TAG,"-----click album")
            ServiceLocator.get(WebViewNavigator::class.java)?.takePhoto(
                act, WEB_OPEN_ALBUM,2, 4
            )
        })
        list.add(DialogItem(act.resources.getString(R.string.take_picture)) {
            // The dialog is passed along so the same dialog object can show the first-time camera
            // tip.
            onClickTakePicture(act, dialogManager)
        })
        dialogManager.showItems(
            act.resources.getString(R.string.modify_portrait),
            list,
            act.resources.getString(R.string.str_cancel1)
        )
    }

    override fun showTimePicker(
        showBirthday: String, childFragmentManager: FragmentManager, onDateSetListenerWra: DateSetListener
    ) {
        // An empty birthday starts the picker at 2000-01-01. The maximum is the current time, so a
        // future date cannot be picked.
        val date: Date = if (!TextUtils.isEmpty(showBirthday)) {
            DateFormatUtil.parse(showBirthday, DateFormatUtil.DATE_PATTERN_SHORT)
        } else {
            DateFormatUtil.parse("2000-01-01", DateFormatUtil.DATE_PATTERN_SHORT)
        }
        val dialog = TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setCurrentMillis(date.time)
            .setMaxMillis(Date().time)
            .setTitle("生日")
            .setOnTimeSetListener { _, millSeconds ->
                Logger.debug(TAG, "->TimePickerDialog onClick $millSeconds")
                // The picked time in milliseconds is passed on unchanged; this class does not
                // store it.
                onDateSetListenerWra.onDateSet(millSeconds)
            }.build()
        safeShow(childFragmentManager, dialog)
    }

    private fun safeShow(manager: FragmentManager, dialog: TimePickerDialog) {
        // Any exception from showing the dialog is only logged, so the picker simply does not
        // appear.
        try {
            dialog.showSafely(manager, TAG)
        } catch (e: Exception) {
            Logger.error(TAG, "safeShow", e)
        }
    }

    private fun saveUserInfo(avatarPath: String, gender: Int, nick: String, birthdayMillis: Long, isHasTags: Boolean?) {
        // 根据配置决定是否走新的头像上传逻辑
        val featureType = DartsApi.getDartsNullable(HomeFunApi::class.java)
        // If HomeFunApi is not available, the switch counts as off and the older path is used.
        val isBos = featureType?.isUploadPortraitByBos ?: false
        if (isBos) {
            saveUserInfoByNewLogic(avatarPath, gender, nick, birthdayMillis, isHasTags)
        } else {
            saveUserInfoByHistoryLogic(avatarPath, gender, nick, birthdayMillis, isHasTags)
        }
    }

    /**
     * The portrait upload is started but not waited for; saveOtherInfo runs at once with a null
     * URL. The upload's outcome arrives later through onUploadPortrait. An empty avatar path skips
     * the upload, but the other fields are still saved.
     */
    private fun saveUserInfoByHistoryLogic(avatarPath: String, gender: Int, nick: String, birthdayMillis: Long, isHasTags: Boolean?) {
        if (!CollectionUtils.isEmpty(avatarPath)) {
            val dreamerUserInfo = DreamerUserInfo()
            dreamerUserInfo.userId = LoginManager.getUid()
            HomeUserCoreImpl.getInstance().reqUploadPortrait(avatarPath, dreamerUserInfo)
            tempAvatarPath = avatarPath
        }
        saveOtherInfo(gender, nick, birthdayMillis, null, isHasTags)
    }

    private fun saveUserInfoByNewLogic(avatarPath: String, gender: Int, nick: String, birthdayMillis: Long, isHasTags: Boolean?) {
        // The image is compressed and uploaded on the io scheduler, and the result is handled on
        // the main thread. If UploadService is missing, the flatMap mapper returns null. RxJava
        // turns that into an error, which reaches the error consumer.
        Observable.just(avatarPath)
            .map { file->
                ImageCompressUtil.compress(File(avatarPath), true)
            }
            .flatMap { file->
                DartsApi.getDartsNullable(UploadService::class.java)?.uploadToBs2Observable(file.absolutePath, 0, DYNAMIC_ROOM)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Logger.info(TAG, "uploadToBs2Observable:${result.code}")
                // With code 0, the uploaded URL goes into the edit request. Any other code throws
                // inside the success consumer, and RxJava routes that to the error consumer.
                if (result.code == 0) {
                    saveOtherInfo(gender, nick, birthdayMillis, result.url, isHasTags)
                }else{
                    throw RuntimeException("上传失败头像")
                }
            }, {
                // Every upload failure still saves the other fields, with no avatar URL.
                saveOtherInfo(gender, nick, birthdayMillis, null, isHasTags)
                Logger.error(TAG,"saveUserInfoByNewLogic:", it)
            })
    }

    private fun saveOtherInfo(gender: Int, nick: String, mBirthdayMillis: Long, avatartUrl: String?, isHasTags: Boolean?) {
        // The cached user info supplies the uid and the location fields. Without it, no edit
        // request can be built.
        val cacheUserInfo =
            DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.getCacheUserInfo(
                LoginManager.getUid()
            )
        if (cacheUserInfo != null) {
            Logger.info(TAG, "saveOtherInfo start")
            val dreamerUserInfo = DreamerUserInfo().apply {
                userId = cacheUserInfo.uid
                this.gender = getGender(gender)
                this.nickName = nick
                // The birthday is formatted with DATE_PATTERN and then parsed as an integer, so
                // the server gets the date's digits as a number.
                this.birthday =
                    IntParser.parse(DateFormatUtil.format(Date(mBirthdayMillis), DateFormatUtil.DATE_PATTERN))
                this.province = cacheUserInfo.province
                this.city = cacheUserInfo.city
                this.area = cacheUserInfo.area
                // The signature is always sent as null. reserve4 becomes "true" or "false", or
                // null when isHasTags is null.
                this.signature = null
                this.iconUrl = avatartUrl
                this.reserve4 = isHasTags?.toString()
            }
            HomeUserCoreImpl.getInstance().requestEditUser(dreamerUserInfo)
        } else {
            Logger.info(TAG, "saveOtherInfo failed->参数错误")
            // On a cache miss, a preload of the user's info is requested and the caller fails with
            // RES_MOD_OVERLOAD.
            DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.preloadUserInfo(LoginManager.getUid())
            this.resultCallback?.onFail(EditUserResult.RES_MOD_OVERLOAD, "参数错误，请稍后重试")
            this.resultCallback = null
        }
    }

    /**
     * Handles the edit-user event started by requestEditUser. On success it notifies the caller,
     * reports an update with 2, clears the callback and refreshes the profile. On failure it
     * passes on the server's error code and message, or a default message when there is none.
     */
    fun onRequestEditUser(args: EditUserEvent) {
        Logger.info(TAG, "onRequestEditUser result = " + args.msg)
        val result = EditUserResult(args.result, args.msg)
        if (result.isSuccess()) {
            resultCallback?.onSuccess()
            SmartFlyper.instance.flyper.create(UserInfoApi::class.java).reportUserUpdateInfo(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.debug(TAG, "UPDATE_ITEM_NICK,reportUserUpdateInfo,$it")
                }
            this.resultCallback = null
            updateUserInfo()
        } else {
            resultCallback?.onFail(result.getErrorCode(), result.getMsg() ?: "更新失败，请稍后重试")
            this.resultCallback = null
        }
    }

    fun onUploadPortrait(args: UploadPortraitEvent) {
        Logger.info(TAG, "onUploadPortrait result = " + args.getError() + ", msg = " + args.getError()?.message + ", clipPath = " + args.getClipPath() + ", mTempAvatarPath = " + tempAvatarPath)
        // An upload error stops here unless its code counts as audit. In that case the profile is
        // still refreshed.
        if (args.getError() != null && !UploadPortraitResult(args.getErrorCode()).isAudit()) return
        updateUserInfo()
        // Only an upload started by this instance's older path, matched by clip path, is reported,
        // and it is reported with 1.
        if (args.getClipPath() == tempAvatarPath){
            SmartFlyper.instance.flyper.create(UserInfoApi::class.java).reportUserUpdateInfo(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.debug(TAG, "UPDATE_ITEM_AVATAR,reportUserUpdateInfo,$it")
                }
        }
    }

    private fun updateUserInfo() {
        // After a 500 ms delay, detailed user info is fetched with the last flag false. On
        // success, MyProfileUpdateEvent(true, false) is posted so profile views can reload. Errors
        // are only logged.
        Observable.just("1").delay(500, TimeUnit.MILLISECONDS).subscribe {
            DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.getUserInfo(
                LoginManager.getUid(), UserLevel.Detail, false
            )?.subscribe({
                RxBus.getDefault().post(
                    MyProfileUpdateEvent(
                        true,
                        false
                    )
                )
            }, {
                Logger.error(TAG, "updateUserInfo onError")
            })
        }
    }

    private fun onClickTakePicture(activity: Activity, commonDialog: CommonDialog) {
        // Once the tip has been shown, the camera opens directly.
        if (PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOW_TAKE_PHOTO_TIPS, false)) {
            takePicture(activity)
        } else {
            commonDialog.showOkAndLabelDialog(
                activity.resources.getString(R.string.str_first_take_logo_tips),
                "我知道了", false, object : DialogManager.DialogOkListener {
                    override fun onOk() {
                        takePicture(activity)
                    }
                }
            )
            // The flag is set as soon as the tip dialog is shown, not when OK is pressed, so the
            // tip appears at most once.
            PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOW_TAKE_PHOTO_TIPS, true)
        }
    }

    private fun takePicture(activity: Activity) {
        Logger.info(TAG,"-----click take picture")
        // Opens the camera through the web-view navigator with the take-photo request constant. If
        // no navigator is registered, nothing happens.
        ServiceLocator.get(WebViewNavigator::class.java)?.takePhoto(
            activity, WEB_TAKE_PHOTO, 1, 4
        )
    }

}
