/*
 * Keeps the logged-in user's editable profile in LiveData and sends each field edit to the server,
 * posting an outcome for every finished edit. requestEditInfo loads the profile into _userInfo.
 * Each update method returns early when the value has not changed, builds a request, and runs it
 * on the io scheduler. On the outcome it changes the cached ZyUserInfo in place, reposts it, and
 * posts an UpdateUserResult. Most edits start from getEditUserInfo, so they do nothing until a
 * profile has been loaded. Event-bus subscriptions made in init keep the album and signature in
 * step with other instances; watchMyUserInfo must be called separately.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import app.flavor.HomeFunApi
import app.user.result.EditUserResult
import app.user.result.UpdateUserResult
import app.user.result.UploadPortraitResult
import app.user.result.getGender
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.sensitivewords.SensitiveWordsInfo
import com.yy.core.sensitivewords.ZWSensitiveWordException
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.DreamerUserInfo
import com.yy.core.user.bean.GenderState
import com.yy.core.user.bean.UserPhoto
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.util.CompressFailException
import profile.MyProfileUpdateEvent
import com.yy.mobile.lifecycle.RxAndroidViewModel
import service.ServiceLocator
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileRepository
import profile.ProfileCoreKey
import com.yy.mobile.sdkwrapper.user.UserProtocol
import sensitiveword.SensitiveWordApi
import statistic.StatisticApi
import upload.UploadService
import usercache.UserInfoCacheApi
import com.yy.mobile.util.IntParser
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.provincecity.City
import com.yy.mobile.util.provincecity.Province
import com.yy.peiwan.util.DateFormatUtil
import com.yy.peiwan.util.ImageCompressUtil
import com.garvato.core.CoreManager
import core.user.HomeUserCoreImpl
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

private const val TAG = "EditProfileViewModel"

/**
 * Each subscription this class starts, including the emitter wrappers, is handed to addDisposable
 * from RxAndroidViewModel.
 */
class EditProfileViewModel(application: Application) : RxAndroidViewModel(application) {

    /**
     * These three getters are the public read-only side. Each logs the access through
     * LogInjectManager and returns the backing MutableLiveData, so observers cannot post to it.
     */
    val userInfo: LiveData<ZyUserInfo>
        get() {
            LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getUserInfo"))
            return _userInfo
        }

    val albumList: LiveData<List<String>>
        get() {
            LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getAlbumList"))
            return _albumList
        }

    val updateResult: LiveData<UpdateUserResult>
        get() {
            LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getUpdateResult"))
            return _updateResult
        }

    /**
     * Only album, video and signature edits go through the repository. Birthday, gender, hometown,
     * nickname and the BOS avatar go through updateUserInfo and HomeUserCoreImpl.
     */
    private val repository = ProfileRepository()

    /**
     * This is the state every method shares. It is null until requestEditInfo succeeds and is set
     * back to null when that load fails. Update callbacks change the object it holds in place, on
     * the io thread, and then post the same reference again.
     */
    private val _userInfo = MutableLiveData<ZyUserInfo>()
    /**
     * Only updateAlbumList writes this. Its failure branch reposts the current value and its error
     * branch posts null.
     */
    private val _albumList = MutableLiveData<List<String>>()
    /**
     * Each finished update posts one result with a code that depends on the method: 1 avatar, 2
     * nickname, 4 gender, 8 birthday, 16 hometown, 32 signature, 64 album and 512 video. Nickname
     * and signature post 256 when the sensitive-word check rejects the text.
     */
    private val _updateResult = MutableLiveData<UpdateUserResult>()

    private fun getEditUserInfo(): DreamerUserInfo? {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getEditUserInfo"))
        // With no profile cached this returns null. Birthday, gender, hometown and nickname then
        // log a warning and send nothing, and the BOS avatar path throws into its error handler.
        val info = _userInfo.value ?: return null

        // Only the uid is copied from the cache. The caller overwrites just the field being edited
        // (province and city together for hometown, iconUrl for avatar) before the object reaches
        // updateUserInfo. Gender starts as Unknown, and only updateGender replaces it.
        return DreamerUserInfo().apply {
            userId = info.uid
            gender = GenderState.Unknown

            //by default, do not update following properties.
            nickName = null
            birthday = -1
            province = -1
            city = -1
            area = -1
            signature = null
        }
    }


    /**
     * 获取更新后最新的头像
     */
    private fun getNewestAvatar(uid: Long, icons: Map<String, String>?): Observable<String?> {
        // The avatar is resolved in order. First comes the icons entry under
        // UploadPortraitResult.KEY_ERROR_CODE, then the "100*100" entry, and then a fresh
        // user-info fetch whose avatar field is emitted. For example, icons with a blank first
        // entry but a non-blank "100*100" entry emit the "100*100" value without any network call.
        // If UserInfoCacheApi cannot be obtained, the first lookup's value is emitted instead.
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getNewestAvatar", uid, icons))
        val avatar1 = icons?.get(UploadPortraitResult.KEY_ERROR_CODE)
        if (!avatar1.isNullOrBlank()) return Observable.just(icons?.get(UploadPortraitResult.KEY_ERROR_CODE))

        val avatar2 = icons?.get("100*100")
        if (!avatar2.isNullOrBlank()) return Observable.just(icons?.get("100*100"))

        return DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.let {
            it.getUserInfo(uid).map { info ->
                LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getNewestAvatar\$lambda-25", info))
                Logger.info(TAG, "load user info after updatePortrait ${info}")
                info.avatar
            }
        }?.toObservable() ?: Observable.just(icons?.get(UploadPortraitResult.KEY_ERROR_CODE))
    }


    /**
     * This posts only for the logged-in user's own profile, so a null value or another uid is
     * dropped silently.
     */
    private fun notifyMyUserInfoChanged(newUserInfo: ZyUserInfo?) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("notifyMyUserInfoChanged", newUserInfo))
        if (newUserInfo != null && newUserInfo.uid == LoginManager.getUserId()) _userInfo.postValue(newUserInfo)
    }

    /**
     * Unlike notifyMyUserInfoChanged, this posts without any check, including null. Failure
     * branches use it to repost the unchanged cache so views can redraw the old values.
     */
    private fun postUserInfo(newUserInfo: ZyUserInfo?) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("postValue", newUserInfo))
        _userInfo.postValue(newUserInfo)
    }

    /**
     * This is subscribed once from init and shares photo changes made by any instance that posts
     * AlbumListUpdatedEvent.
     */
    private fun registerAlbumListUpdate() {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("registerAlbumListUpdate"))
        val progress = EventBus.getDefault().observe(AlbumListUpdatedEvent::class.java, true, true)
        addDisposable(progress.subscribe({ albumEvent ->
            LogInjectManager.info("Inject_EditProfileViewModel",
                    arrayOf<Any?>("registerAlbumListUpdate\$lambda-2", this, albumEvent))
            Logger.info(TAG, "registerAlbumListUpdate ${albumEvent}")
            // The event is ignored while no profile is loaded. Otherwise the photo list on the
            // cached object is replaced and the same object is reposted.
            if (_userInfo.value != null) {
                _userInfo.value?.photos = albumEvent.getPhotos()
                postUserInfo(_userInfo.value)
            }
        }, { e ->
            LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("registerAlbumListUpdate\$lambda-3", e))
            Logger.error(TAG, "registerAlbumListUpdate", e)
        }))
    }

    /**
     * This is subscribed once from init. It receives the SignaturesUpdatedEvent that
     * updateSignature posts after a successful save.
     */
    private fun registerSignatureUpdate() {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("registerSignatureUpdate"))
        val progress = EventBus.getDefault().observe(SignaturesUpdatedEvent::class.java, true, true)
        addDisposable(progress.subscribe({ signatureEvent ->
            LogInjectManager.info("Inject_EditProfileViewModel",
                    arrayOf<Any?>("registerSignatureUpdate\$lambda-0", this, signatureEvent))
            Logger.info(TAG, "registerSignatureUpdate ${signatureEvent}")
            // Copies the event's signature into the cached user and reposts it, only when the
            // event's signature differs from the cached sign. Signatures posted by this
            // instance already match by the time the event arrives.
            if (_userInfo.value?.sign != signatureEvent.getSignature()) {
                _userInfo.value?.sign = signatureEvent.getSignature()
                postUserInfo(_userInfo.value)
            }
        }, { e ->
            LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("registerSignatureUpdate\$lambda-1", e))
            Logger.error(TAG, "registerProcessUpdate", e)
        }))
    }

    /**
     * This returns the cached object itself, the same reference the update callbacks change, or
     * null before a load.
     */
    fun getCacheUserInfo(): ZyUserInfo? {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("getCacheUserInfo"))
        return _userInfo.value
    }

    /**
     * The uid is only logged. The request is always for the logged-in user through the
     * ProfileCoreKey core, and nothing is requested when that core is unavailable.
     */
    fun requestEditInfo(uid: Long) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("requestEditInfo", uid))
        Logger.info(TAG, "requestEditInfo ${uid}")
        val disposable =
                CoreManager.getCore(ProfileCoreKey::class.java)?.reqMyEditPersonInfo()
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe({ info ->
                            LogInjectManager.info("Inject_EditProfileViewModel",
                                    arrayOf<Any?>("requestEditInfo\$lambda-7", this, info))
                            Logger.info(TAG, "requestEditInfo ---- ${info}")
                            // postUserInfo posts every loaded profile. notifyMyUserInfoChanged
                            // posts it a second time only when it belongs to the logged-in user.
                            postUserInfo(info)
                            notifyMyUserInfoChanged(info)
                        }, { e ->
                            LogInjectManager.info("Inject_EditProfileViewModel",
                                    arrayOf<Any?>("requestEditInfo\$lambda-8", this, e))
                            Logger.error(TAG, "requestEditInfo", e)
                            // Posting null clears the profile for observers. Later edits that rely
                            // on getEditUserInfo return early until a reload succeeds.
                            postUserInfo(null)
                        })

        addDisposable(disposable)
    }

    /**
     * This forwards the uid and strings to UserProtocol. No result is observed or posted from this
     * class.
     */
    fun requestUserModifyCount(uid: Long, param: List<String>) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("requestUserModifyCount", uid, param))
        UserProtocol.Factory.getProtocol().getUserTextInfoAudit(uid, param.map { it.toString() })
    }

    /**
     * The emitter from updateUserInfo is wrapped and registered before the edit request is sent,
     * so the watcher exists when the request goes out.
     */
    private fun startWatchEditUser(emitter: ObservableEmitter<Pair<Int, String?>>) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("startWatchEditUser", emitter))
        addDisposable(EmitterEditUserObject(
            emitter))
    }

    /**
     * 更新相册列表
     * @param albumList 新的相册列表
     */
    fun updateAlbumList(albumList: List<String>) {
        // The album has no separate cached list. It is compared with the URLs of the cached
        // photos.
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateAlbumList", albumList))

        // For example, cached photos with URLs ["a","b"] and input ["a","b"] return here, while
        // ["b","a"] is sent because order counts. With no profile cached, the comparison is
        // against null and the request still goes out.
        if (albumList == _userInfo.value?.photos?.map { it.url }) {
            Logger.info(TAG, "updateAlbumList ${albumList} no changed")
            return
        }

        val disposable = repository.updatePhotos(albumList)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { it ->
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updateAlbumList\$lambda-48", this, albumList, it))

                        Logger.info(TAG, "updateAlbumList ${it}")
                        if (it.isSuccess) {

                            // The old size is read before the photos are replaced a few lines
                            // below. Going from 3 photos to 4 sends "0016" with pht_pstn_id "4",
                            // going from 4 to 3 sends "0017", and an equal size sends no
                            // statistic.
                            val oldSize = _userInfo.value?.photos?.size ?: 0
                            val newSize = albumList.size

                            if (oldSize > newSize) {
                                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0017")
                            } else if (oldSize < newSize) {
                                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0016",
                                        mapOf("pht_pstn_id" to "${oldSize + 1}"))
                            }

                            // The cache, the album LiveData and other listeners through
                            // AlbumListUpdatedEvent all receive the same new photo list, built
                            // from the submitted URLs rather than from the server reply.
                            val photos = albumList.map { UserPhoto(it, 1) }
                            _userInfo.value?.photos = photos
                            _albumList.postValue(albumList)
                            _updateResult.postValue(UpdateUserResult.success(
                                64, it.msg))
                            EventBus.getDefault().post(AlbumListUpdatedEvent(photos))
                            notifyMyUserInfoChanged(_userInfo.value)
                        } else {
                            // On a server-side failure the cache is unchanged. Reposting both
                            // values lets views fall back to what they showed before.
                            postUserInfo(_userInfo.value)
                            _albumList.postValue(_albumList.value)
                            _updateResult.postValue(UpdateUserResult.error(
                                64, it.msg))
                        }
                    },
                    { it ->
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updateAlbumList\$lambda-49", this, it))
                        Logger.error(TAG, "updateAlbumList", it)
                        // A thrown error posts null for the album rather than reposting the old
                        // list as the failure branch does.
                        _albumList.postValue(null)
                        _updateResult.postValue(UpdateUserResult.error(
                            64))
                    }
                )

        addDisposable(disposable)
    }

    /**
     * 更新生日
     * @param birthday 新的生日
     */
    fun updateBirthday(birthday: Long) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateBirthday", birthday))
        Logger.info(TAG, "updateBirthday ${birthday}")
        // The check compares the decimal text of the raw millisecond value with the stored
        // birthday string. It skips the request only when those two texts are equal.
        if (birthday.toString() == _userInfo.value?.birthday) {
            Logger.info(TAG, "updateBirthday ${birthday} no changed")
            return
        }

        val info = getEditUserInfo()?.apply {
            // The epoch-millisecond value is formatted with DATE_PATTERN (yyyyMMdd) and parsed into
            // the int field the edit request carries.
            this.birthday =
                IntParser.parseInt(DateFormatUtil.format(Date(birthday), DateFormatUtil.DATE_PATTERN))
        }
        if (info == null) {
            Logger.warn(TAG, "updateBirthday depends on get user info")
            return
        }

        addDisposable(updateUserInfo(info)
                .flatMap { result ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateBirthday\$lambda-35", info, this, result))
                    // After a successful edit, the detail-level profile is fetched so the server's
                    // own age, constellation and birthday replace local values. A failed result
                    // passes through unchanged without a fetch.
                    if (result.isSuccess())
                        DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.let {
                            it.getUserInfo(
                                info.userId,
                                UserLevel.Detail,
                                false
                            ).map { detail ->
                                LogInjectManager.info("Inject_EditProfileViewModel",
                                        arrayOf<Any?>("updateBirthday\$lambda-35\$lambda-34", this, result, detail))
                                // These fields are written on the io thread before the subscriber
                                // posts the object, so observers receive the values the server
                                // derived from the new date.
                                _userInfo.value?.age = detail.age
                                _userInfo.value?.constellation = detail.constellation
                                _userInfo.value?.birthday = detail.birthday
                                result
                            }
                        }?.toObservable()
                    else Observable.just(result)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateBirthday\$lambda-36", this, it))
                    Logger.info(TAG, "updateBirthday ${it}")
                    // On success nothing is written here, because the flatMap above already copied
                    // the server values into the cache.
                    if (it.isSuccess()) {
                        _updateResult.postValue(UpdateUserResult.success(
                            8))
                        notifyMyUserInfoChanged(_userInfo.value)
                    } else {
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.error(
                            8, it.getMsg()))
                    }
                }, {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateBirthday\$lambda-37", this, it))
                    Logger.error(TAG, "updateBirthday", it)
                    postUserInfo(_userInfo.value)
                    _updateResult.postValue(UpdateUserResult.error(
                        8))
                })
        )
    }

    /**
     * 更新性别
     * @param gender 新的性别
     */
    fun updateGender(gender: Int) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateGender", gender))
        Logger.info(TAG, "updateGender ${gender}")
        // A null cache never equals the Int, so the code moves on and the getEditUserInfo null
        // check stops it.
        if (gender == _userInfo.value?.gender) {
            Logger.info(TAG, "updateGender ${gender} no changed")
            return
        }

        val info = getEditUserInfo()?.apply {
            // getGender converts the Int into the GenderState the request carries. The cache keeps
            // the raw Int, written below only after success.
            this.gender = getGender(gender)
        }
        if (info == null) {
            Logger.warn(TAG, "updateGender depends on get user info")
            return
        }
        addDisposable(
            updateUserInfo(info)
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateGender\$lambda-31", this, gender, it))
                    Logger.info(TAG, "updateGender ${it}")
                    if (it.isSuccess()) {
                        _userInfo.value?.gender = gender
                        _updateResult.postValue(UpdateUserResult.success(
                            4))
                        notifyMyUserInfoChanged(_userInfo.value)
                    } else {
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.error(
                            4, it.getMsg()))
                    }
                }, {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateGender\$lambda-32", this, it))
                    Logger.error(TAG, "updateGender", it)
                    postUserInfo(_userInfo.value)
                    _updateResult.postValue(UpdateUserResult.error(
                        4))
                })
        )
    }

    /**
     * 更新家乡，必须同时编辑省和市
     * @param province 新的省
     * @param city 新的市
     */
    fun updateHometown(province: Province, city: City) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateHometown", province, city))
        Logger.info(TAG, "updateHometown ${province.name} ${city.name}")
        // The request is skipped only when both ids match. For example, the same province with a
        // different city still sends both ids.
        if (IntParser.parseInt(province.id) == _userInfo.value?.province &&
            IntParser.parseInt(city.id) == _userInfo.value?.city
        ) {
            Logger.info(TAG, "updateHometown ${province.name} ${city.name} no changed")
            return
        }

        val info = getEditUserInfo()?.apply {
            this.province = IntParser.parseInt(province.id)
            this.city = IntParser.parseInt(city.id)
        }
        if (info == null) {
            Logger.warn(TAG, "updateHometown depends on get user info")
            return
        }

        addDisposable(
            updateUserInfo(info)
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateHometown\$lambda-39", info, this, province, city, it))
                    Logger.info(TAG, "updateHometown ${info} ${it}")
                    if (it.isSuccess()) {
                        // The cache takes the new ids only after the server accepts them. Failures
                        // repost the old province and city.
                        _userInfo.value?.apply {
                            this.province = IntParser.parseInt(province.id)
                            this.city = IntParser.parseInt(city.id)
                        }
                        _updateResult.postValue(UpdateUserResult.success(
                            16))
                        notifyMyUserInfoChanged(_userInfo.value)
                    } else {
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.error(
                            16, it.getMsg()))
                    }
                }, {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateHometown\$lambda-40", info, this, it))
                    Logger.error(TAG, "updateHometown ${info} ", it)
                    postUserInfo(_userInfo.value)
                    _updateResult.postValue(
                        UpdateUserResult.error(
                            16
                        )
                    )
                })
        )
    }

    /**
     * 开始监听我的信息变化
     */
    fun watchMyUserInfo() {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("watchMyUserInfo"))
        // This is not called from init, and each call adds another subscription. Calling it twice
        // makes every self-update trigger two reloads.
        val disposable = EventBus.getDefault().observe(MyProfileUpdateEvent::class.java)
            .subscribe(
                { it ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("watchMyUserInfo\$lambda-4", this, it))

                    Logger.info(TAG, "UpdateMyProfileEventArgs ${it}")
                    // A self-update reloads the whole profile, so the cached object is replaced
                    // rather than changed.
                    if (it.isSelf) requestEditInfo(LoginManager.getUserId())
                },
                { it ->
                    LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("watchMyUserInfo\$lambda-5", it))
                    Logger.error(TAG, "UpdateMyProfileEventArgs", it)
                }
            )

        addDisposable(disposable)
    }

    /**
     * 更新昵称
     * @param nick 新的昵称
     */
    fun updateNickName(nick: String) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateNickName", nick))
        Logger.info(TAG, "updateNickName ${nick}")
        // The comparison is exact, so a nickname that differs only by case or spaces is still
        // sent.
        if (nick == _userInfo.value?.nick) {
            Logger.info(TAG, "updateNickName ${nick} no changed")
            return
        }

        val info = getEditUserInfo()?.apply {
            nickName = nick
        }
        if (info == null) {
            Logger.warn(TAG, "updateNickName depends on get user info")
            return
        }

        // 敏感词检测
        var disposable: Disposable? = null
        // When SensitiveWordApi cannot be obtained, the disposable stays null, no request is sent
        // and no result is posted.
        val sensitiveWorldMsg: Observable<SensitiveWordsInfo>? =
            ServiceLocator.getService(SensitiveWordApi::class.java)
                ?.containSensitiveWordFromZWServer(nick)
        if (sensitiveWorldMsg != null) {

            disposable = sensitiveWorldMsg.flatMap { wordsInfo ->
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updateNickName\$lambda-27", this, info, wordsInfo))

                // The edit is sent only when the check succeeded, returned data and found no
                // keyword. Any other answer, including a failed check, counts as a rejection.
                if (wordsInfo.isSuccess && wordsInfo.data != null && !wordsInfo.data!!.hasKeyword) {
                    updateUserInfo(info)
                } else {
                    // Throwing inside flatMap turns the rejection into onError, where it is posted
                    // with code 256 and the exception message.
                    throw ZWSensitiveWordException()
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { it ->
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updateNickName\$lambda-28", this, nick, it))

                        Logger.info(TAG, "updateNickName ${it}")
                        // Audit is checked before success. An auditing nickname is kept locally
                        // with nickAuditing set to 1 but posted as an error with the server
                        // message, and it goes out through postUserInfo without the own-uid
                        // filter.
                        if (it.isAudit()) {
                            _userInfo.value?.nick = nick
                            _userInfo.value?.nickAuditing = 1
                            _updateResult.postValue(UpdateUserResult.error(
                                2, it.getMsg()))
                            postUserInfo(_userInfo.value)
                        } else if (it.isSuccess()) {
                            _userInfo.value?.nick = nick
                            _updateResult.postValue(UpdateUserResult.success(
                                2))
                            notifyMyUserInfoChanged(_userInfo.value)
                        } else {
                            postUserInfo(_userInfo.value)
                            _updateResult.postValue(UpdateUserResult.error(
                                2, it.getMsg()))
                        }
                    },
                    { it ->
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updateNickName\$lambda-29", this, it))
                        Logger.error(TAG, "updateNickName", it)
                        postUserInfo(_userInfo.value)
                        // Only the sensitive-word exception gets code 256. Any other thrown error
                        // is posted as a plain nickname error without a message.
                        _updateResult.postValue(if (it is ZWSensitiveWordException) {
                            UpdateUserResult.error(256, it.message)
                        } else {
                            UpdateUserResult.error(
                                2)
                        })
                    }
                )
        }

        addDisposable(disposable)
    }

    /**
     * 更新卡片视频
     * @param video 新的视频
     * @param videoPic 新的视频封面
     */
    fun updatePersonalVideo(video: String, videoPic: String) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updatePersonalVideo", video, videoPic))

        // This has no unchanged-value check and no profile requirement. Every call sends the video
        // and cover to the repository.
        val disposable = repository.updateVideo(video, videoPic)
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePersonalVideo\$lambda-44", this, video, videoPic, it))

                Logger.info(TAG, "updatePersonalVideo ${it}")
                // The result is posted before the cache takes the new video, so an observer
                // reacting to the result may still read the old video until the user info is
                // posted.
                if (it.isSuccess) {
                    _updateResult.postValue(UpdateUserResult.success(
                        512, it.msg))
                    _userInfo.value?.video = video
                    _userInfo.value?.videoPic = videoPic
                    notifyMyUserInfoChanged(_userInfo.value)
                } else {
                    postUserInfo(_userInfo.value)
                    _updateResult.postValue(UpdateUserResult.error(
                        512, it.msg))
                }
            }, {
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePersonalVideo\$lambda-45", this, it))
                Logger.error(TAG, "updatePersonalVideo onError", it)
                // This error path does not repost the user info, unlike the other update methods.
                _updateResult.postValue(UpdateUserResult.error(512))
            })

        addDisposable(disposable)
    }

    /**
     * 更新头像
     * @param filePath 新头像的文件路径
     * @param finishInvoke 结束回调
     */
    fun updatePortrait(filePath: String, finishInvoke: (String) -> Unit) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updatePortrait", filePath, finishInvoke))

        val imageServiceApi =
            DartsApi.getDartsNullable(HomeFunApi::class.java)
        // The BOS path is used only when HomeFunApi is available and its flag is true. A missing
        // API falls back to the other path.
        if (imageServiceApi?.isUploadPortraitByBos ?: false) {
            updatePortraitByBos(filePath, finishInvoke)
        } else {
            updatePortraitByYY(filePath, finishInvoke)
        }
    }

    private fun updatePortraitByYY(filePath: String, finishInvoke: (String) -> Unit) {
        LogInjectManager.info("Inject_EditProfileViewModel",
                arrayOf<Any?>("updatePortraitByYY", filePath, finishInvoke))

        Logger.info(TAG, "updatePortrait ${filePath}")

        // This request object is built fresh with only the logged-in uid and does not use
        // getEditUserInfo, so it works even before a profile is loaded.
        val info = DreamerUserInfo().apply {
            userId = LoginManager.getUserId()
        }

        addDisposable(
            Observable.create<Map<Int, Map<String, String>>> { emitter ->
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePortraitByYY\$lambda-12", this, filePath, info, emitter))

                // The emitter is registered before the upload request is sent. Compression and
                // the request run on the io thread.
                addDisposable(EmitterUploadObject(
                    emitter))
                // Compression and the request run inside create, so an exception from compress
                // ends in the error handler and finishInvoke receives its text.
                val afterTrans: File = ImageCompressUtil.compress(File(filePath), true)
                Logger.info(TAG, "updatePortrait afterTrans: ${afterTrans.absolutePath}")
                HomeUserCoreImpl.getInstance().reqUploadPortrait(afterTrans.absolutePath, info)
            }
                .flatMap {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updatePortraitByYY\$lambda-13", this, info, it))

                    Logger.info(TAG, "updatePortrait icons: ${it}")
                    //根据ID，找到相应的头像信息
                    val icons = it
                    // The last key in the map's iteration order wins. For example, a reply {7:
                    // icons} gives id 7 and icons[7]. An empty map leaves id at 0, and the icons
                    // lookup is then null.
                    var id = 0
                    icons.keys.forEach { key ->
                        id = key.toInt()
                    }
                    // The audit flag is set on the cache here, before the avatar URL is resolved,
                    // and the subscriber below reads it to choose its branch.
                    if (UploadPortraitResult(id).isAudit()) {
                        _userInfo.value?.avatarAuditing = 1
                    }
                    getNewestAvatar(info.userId, icons[id])
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updatePortraitByYY\$lambda-14", this, filePath, finishInvoke, it))

                        Logger.info(TAG, "updatePortrait result: ${it}")
                        var resultMessage = it
                        // The elvis binds tighter than !=, so a missing profile counts as 0 and
                        // takes the non-auditing branch. This path only ever sets the flag to 1,
                        // so after an audited upload it stays 1 here until a BOS success or a
                        // reload replaces it.
                        if (_userInfo.value?.avatarAuditing ?: 0 != 1) {
                            // Only a value starting with "http" is stored as the avatar. A blank
                            // or non-URL value stores the local file path, so the view can still
                            // show the chosen image.
                            if (resultMessage.isNullOrBlank() || !resultMessage.startsWith("http"))
                                _userInfo.value?.avatar = filePath
                            else
                                _userInfo.value?.avatar = resultMessage

                            _updateResult.postValue(UpdateUserResult.success(
                                1))
                            notifyMyUserInfoChanged(_userInfo.value)
                        } else {
                            if (resultMessage.isNullOrBlank() || !resultMessage.startsWith("http"))
                                _userInfo.value?.avatar = filePath
                            else {
                                _userInfo.value?.avatar = resultMessage
                                // In the auditing branch a real URL replaces the message with a
                                // fixed success text. Otherwise the raw resolved value is posted
                                // as the message.
                                resultMessage = "更新成功"
                            }
                            Logger.info(TAG, "updatePortrait resultMessage: ${resultMessage}")
                            postUserInfo(_userInfo.value)
                            _updateResult.postValue(
                                UpdateUserResult.success(
                                    1,
                                    resultMessage
                                )
                            )
                        }
                        // An empty string tells the caller that the upload finished without error.
                        // The error handler passes the throwable's text instead.
                        finishInvoke.invoke("")
                    },
                    {
                        LogInjectManager.info("Inject_EditProfileViewModel",
                                arrayOf<Any?>("updatePortraitByYY\$lambda-15", this, finishInvoke, it))

                        Logger.warn(TAG, "updatePortrait error->" + it.message)
                        _updateResult.postValue(
                            UpdateUserResult.error(
                                1,
                                it.message
                            )
                        )
                        finishInvoke.invoke(it.toString())
                    }
                )
        )
    }

    /**
     * 通过BOS更新头像
     */
    private fun updatePortraitByBos(filePath: String, finishInvoke: (String) -> Unit) {
        LogInjectManager.info("Inject_EditProfileViewModel",
                arrayOf<Any?>("updatePortraitByBos", filePath, finishInvoke))

        // The map and flatMap stages fill in this URL so that the subscriber, running later on the
        // main thread, can write it into the cache.
        var uploadUrl = ""
        val disposable = Observable.just(filePath)
            .map {
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePortraitByBos\$lambda-16", filePath, it))

                // A compression failure can surface as CompressFailException, which the error
                // handler turns into a fixed message.
                ImageCompressUtil.compress(File(filePath), true)
            }.flatMap {
                LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updatePortraitByBos\$lambda-17", it))

                val uploadService =
                        DartsApi.getDartsNullable(UploadService::class.java)
                uploadService?.uploadToBs2Observable(it.absolutePath, 0, 9)
            }.map { uploadResult ->
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePortraitByBos\$lambda-20", this, uploadResult))

                Logger.info(TAG, "uploadToBs2Observable:" + uploadResult.code)
                // Code 0 is the only upload result treated as success. Any other code, or a
                // missing profile, throws and skips the profile edit.
                if (uploadResult.code == 0) {
                    val info = getEditUserInfo() ?: throw RuntimeException("当前用户信息为空，请稍候")
                    info.apply {
                        iconUrl = uploadResult.url
                    }
                    info
                } else {
                    throw RuntimeException("上传失败，请重试")
                }
            }.flatMap {
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updatePortraitByBos\$lambda-21", uploadUrl, this, it))
                // The URL is recorded before the edit is sent, so it is set by the time any result
                // or audit reply arrives.
                uploadUrl = it.iconUrl!!
                updateUserInfo(it)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updatePortraitByBos\$lambda-22", this, uploadUrl, finishInvoke, result))
                    Logger.info(TAG, "uploadPortraitByBos ${result.getErrorCode()}")
                    // An audited avatar is still shown locally, with avatarAuditing set to 1, but
                    // the outcome is posted as an error carrying the server message. A plain
                    // success clears the flag to 0.
                    if (result.isAudit()) {
                        _userInfo.value?.avatar = uploadUrl
                        _userInfo.value?.avatarAuditing = 1
                        _updateResult.postValue(UpdateUserResult.error(
                            1, result.getMsg()))
                        postUserInfo(_userInfo.value)
                    } else if (result.isSuccess()) {
                        _userInfo.value?.avatar = uploadUrl
                        _userInfo.value?.avatarAuditing = 0
                        _updateResult.postValue(UpdateUserResult.success(
                            1))
                        notifyMyUserInfoChanged(_userInfo.value)
                    } else {
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.error(
                            1, result.getMsg()))
                    }
                    finishInvoke.invoke("")
                }, {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updatePortraitByBos\$lambda-23", this, finishInvoke, it))
                    Logger.error(TAG, "uploadPortraitByBos", it)
                    postUserInfo(_userInfo.value)
                    // The error handler reposts the cache and reports the exception message.
                    // Compression failures get a fixed message instead.
                    _updateResult.postValue(
                        UpdateUserResult.error(
                            1, if (it is CompressFailException) {
                                "图片格式不支持"
                            } else {
                                it.message
                            }
                        )
                    )
                    finishInvoke.invoke(it.toString())
                })
        disposable?.let {
            addDisposable(it)
        } ?: Logger.warn(TAG, "IUploadBs2CoreDelegate null")
    }

    /**
     * 更新个签
     * @param signature 新的签名
     */
    fun updateSignature(signature: String) {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateSignature", signature))

        // An unchanged signature returns before the sensitive-word service is contacted.
        if (signature == _userInfo.value?.sign) {
            Logger.info(TAG, "updateSignature ${signature} no changed")
            return
        }
        // 敏感词检测
        var disposable: Disposable? = null
        val sensitiveWorldMsg: Observable<SensitiveWordsInfo>? =
            ServiceLocator.getService(SensitiveWordApi::class.java)
                ?.containSensitiveWordFromZWServer(signature)
        if (sensitiveWorldMsg != null) {

            disposable = sensitiveWorldMsg.flatMap {
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updateSignature\$lambda-41", this, signature, it))

                // This uses the same acceptance rule as nickname. Only a successful check with
                // data and no keyword reaches the repository.
                if (it.isSuccess && it.data != null && !it.data!!.hasKeyword) {
                    repository.updateSignature(signature)
                } else {
                    throw ZWSensitiveWordException()
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateSignature\$lambda-42", this, signature, it))
                    Logger.info(TAG, "updateSignature ${it}, user:${_userInfo.value.toString()}")
                    // On success the cache is changed and posted first. Then
                    // SignaturesUpdatedEvent goes to other instances, and notifyMyUserInfoChanged
                    // posts the same object again for the own user.
                    if (it.isSuccess) {
                        _userInfo.value?.sign = signature
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.success(
                            32, it.msg))
                        // Because the cache already holds this signature, this instance's own
                        // event subscriber sees equal values and does not post again.
                        EventBus.getDefault().post(SignaturesUpdatedEvent(signature))
                        notifyMyUserInfoChanged(_userInfo.value)
                    } else {
                        postUserInfo(_userInfo.value)
                        _updateResult.postValue(UpdateUserResult.error(
                            32, it.msg))
                    }
                }, {
                    LogInjectManager.info("Inject_EditProfileViewModel",
                            arrayOf<Any?>("updateSignature\$lambda-43", this, it))
                    Logger.error(TAG, "updateSignature", it)
                    postUserInfo(_userInfo.value)
                    _updateResult.postValue(if (it is ZWSensitiveWordException) {
                        UpdateUserResult.error(256, it.message)
                    } else {
                        UpdateUserResult.error(
                            32)
                    })
                })
        }

        addDisposable(disposable)
    }

    /**
     * This wraps the callback-based edit request in an Observable. Nothing is sent until the
     * stream is subscribed, and each subscription sends its own request.
     */
    private fun updateUserInfo(userInfo: DreamerUserInfo): Observable<EditUserResult> {
        LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateUserInfo", userInfo))
        return Observable
            .create<Pair<Int, String?>> { emitter ->
                LogInjectManager.info("Inject_EditProfileViewModel",
                        arrayOf<Any?>("updateUserInfo\$lambda-50", this, userInfo, emitter))

                // The emitter is handed to startWatchEditUser before requestEditUser runs, so the
                // watcher is registered before the request is sent.
                startWatchEditUser(emitter)
                HomeUserCoreImpl.getInstance().requestEditUser(userInfo)
            }
            .map {
                LogInjectManager.info("Inject_EditProfileViewModel", arrayOf<Any?>("updateUserInfo\$lambda-51", it))

                // The Pair's first value becomes the result code. A null message becomes the fixed
                // failure text, so EditUserResult always carries a message.
                EditUserResult(it.first, it.second ?: "保存失败")
            }
    }

    /**
     * The init block sits after all property initializers, so the LiveData fields exist before the
     * event subscriptions can deliver into them.
     */
    init {
        registerSignatureUpdate()
        registerAlbumListUpdate()
    }
}
