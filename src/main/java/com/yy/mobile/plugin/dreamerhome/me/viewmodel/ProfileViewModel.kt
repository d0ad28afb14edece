/*
 * Holds the state of a user's profile screen and exposes it as LiveData: base user info, an in-use
 * decoration, fans and follow counts with a fans increment, two currency balances, and the last
 * login area. Each request method starts an Rx chain or a coroutine and posts the result to its
 * LiveData from the callback, and each Rx subscription is handed to addDisposable. The user info
 * value is the shared state: requestBaseInfo fills it, queryUserDecorate reads its uid, and
 * event-bus listeners change its audio and interest fields in place and post it again.
 * queryUserDecorate needs user info to be loaded first, and interest and profile-update events
 * arrive only after watchMyUserInfo has been called.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import wallet.WalletDisplayMapper
import profile.MyProfileUpdateEvent
import revenue.RevenueCoreKey
import constants.UrlConstants
import channel.ChannelUtil
import focus.FocusCountApi
import profilecore.LoginAreaApi
import profile.ProfileCoreKey
import usercache.UserInfoCacheApi
import service.ServiceLocator
import app.flavor.HomeFunApi
import app.user.result.UpdateUserResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.app.Application
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.http.HttpClient
import com.yy.core.focus.bean.FocusCountEntity
import com.yy.core.profile.DecorationType
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.DecorationInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.MeTabDataHttpRepo
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileRepository
import com.yy.mobile.plugin.dreamerhome.me.repository.YellowDiamondApi
import com.yy.mobile.repository.BaseDataEntity
import com.yy.mobile.util.log.Logger
import com.garvato.core.SingleLiveEvent
import core.auth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.yy.mobile.plugin.dreamerhome.me.repository.IncomeDisplayEntity

private const val TAG = "ProfileViewModel"

class ProfileViewModel(application: Application) : RxAndroidViewModel(application) {

    /**
     * This is the baseline for fansIncrement. It is valid only once hasFansBaseline is true.
     */
    private var lastFansCount: Int = 0

    /**
     * Starts false and is set to true by the first successful focus-count reply; the shown code
     * never resets it, so one baseline lasts for this ViewModel's lifetime.
     */
    private var hasFansBaseline: Boolean = false

    private val userRepository: ProfileRepository = ProfileRepository()

    private val incomeRepository: MeTabDataHttpRepo = MeTabDataHttpRepo()

    // 用户的基础信息 头像、昵称、性别、生日、星座、个人签名、兴趣爱好、语音个人介绍
    private val mutableUserInfo = MutableLiveData<ZyUserInfo>()
    private val userInfo: LiveData<ZyUserInfo> = mutableUserInfo

    // watch关注用户
    private val mutableWatchResult = MutableLiveData<Any>()
    private val watchResult: LiveData<Any> = mutableWatchResult

    // 提交修改信息
    private val mutableUpdateResult = MutableLiveData<UpdateUserResult>()
    private val updateResult: LiveData<UpdateUserResult> = mutableUpdateResult

    // 获取用户地区
    private val mutableLoginArea = MutableLiveData<LoginAreaApi.LoginArea?>()
    private val loginArea = mutableLoginArea

    //用户装饰查询结果
    private val decorateData = MutableLiveData<DecorationInfo.Data?>()

    // 用户余额
    private val currencyAmountJinzuan = SingleLiveEvent<WalletDisplay>()
    /**
     * Receives the last fetched balance, or 0.0 when the reply carries no amount; a failed request
     * leaves the previous value in place.
     */
    private val currencyAmountHuangzuan = MutableLiveData<Double>()

    // 获取用户关注列表和关注数量
    private val mutableFansCount = MutableLiveData<FocusCountEntity>()
    private val fansCount: LiveData<FocusCountEntity> = mutableFansCount

    /**
     * Receives the full reply of every successful focus-count query, including the first one,
     * which posts no increment.
     */
    private val followResult = MutableLiveData<FocusCountEntity>()
    /**
     * Posted only from the second successful focus-count reply onward, and the value can be
     * negative when fans drop.
     */
    private val fansIncrement = MutableLiveData<Int>()
    init {
        // Registered at construction, so audio updates are observed for the whole life of the
        // ViewModel without any call from the screen.
        registerAudioUpdate()
    }

    /**
     * Uses the uid of the currently held user info and returns silently if none is loaded yet;
     * asks for type 1 decorations of that single uid only.
     */
    fun queryUserDecorate() {
        mutableUserInfo.value?.let {
            val uid = it.uid
            val disposable = ServiceLocator.get(ProfileCoreKey::class.java)?.reqBatchQueryUserDecorationListV2(
                DecorationType.DEFAULT, listOf(uid), arrayListOf(1)
            )?.subscribe({ info ->
                Logger.debug(TAG, "->queryUserDecorate ${info.data}")
                info.data?.forEach { data ->
                    if (data.uid == uid) {
                        data.data?.forEach {
                            // Only entries with type 1 that are in use are posted; if several
                            // match, each one is posted, and postValue can merge them so that only
                            // the last reaches observers.
                            if (it.type == 1 && it.inUse) {
                                decorateData.postValue(it)
                            }
                        }
                    }
                }
            }, { throwable ->
                Logger.error(TAG, "queryUserDecorate Throwable: $throwable")
            })
            // The disposable is null when the profile core service is missing, and in that case no
            // request was started.
            addDisposable(disposable)
        }
    }

    /**
     * 获取粉丝和关注数量
     */
    fun queryUserFocus(uid: Long, forceQuery: Boolean = false) {
        // A uid of zero or less is rejected before any request is made, so neither followResult
        // nor the baseline changes.
        if (uid <= 0L) {
            Logger.error(TAG, "queryUserFocus: uid <=0")
            return
        }
        Logger.info(TAG, "queryUserFocus: uid=$uid")
        // The query runs only when the flavor shows follow counts or the caller forces it; a
        // missing HomeFunApi counts as false.
        val showFollowCount = ServiceLocator.get(HomeFunApi::class.java)?.showFollowCount() ?: false
        if (showFollowCount || forceQuery) {
            addDisposable(SmartFlyper.getInstance()
                .create(FocusCountApi::class.java)
                .getFocusCount(uid)
                .subscribe({
                    Logger.info(TAG, "queryUserFocus: $it")
                    // The first reply only records a baseline and posts no increment. Later
                    // replies post the difference, e.g. 10 then 13 fans posts 3. A stored count
                    // of 0 is a baseline like any other.
                    if (hasFansBaseline) {
                        fansIncrement.postValue(it.data.fansCount - lastFansCount)
                    }
                    lastFansCount = it.data.fansCount
                    hasFansBaseline = true
                    // Posted after the baseline has been updated, so an observer of followResult
                    // already sees the new count stored.
                    followResult.postValue(it)
                }, { throwable ->
                    Logger.error(TAG, "queryUserFocus: throwable: $throwable")
                }))
        }
    }

    /**
     * 注册音频更新事件
     */
    private fun registerAudioUpdate() {
        addDisposable(EventBus.getDefault().observe(AudioUpdatedEvent::class.java, true, true).subscribe({
            Logger.info(TAG, "registerAudioUpdate $it")
            // Events that arrive before user info has loaded are dropped; the held object is
            // changed in place rather than copied.
            if (it.isSuccess() && mutableUserInfo.value != null) {
                mutableUserInfo.value?.audio = it.getAudio()
                mutableUserInfo.value?.audioTime = it.getAudioTime()
                // The same object is posted again so that observers are told about the changed
                // audio fields.
                postValue(mutableUserInfo.value)
            }
        }, {
            Logger.info(TAG, "registerAudioUpdate $it")
        }))
    }

    /**
     * With isGetCache, the held value is posted first, or the cached user if nothing is held yet,
     * to give a quick display; a Detail-level fetch always follows and posts the fresh value, or
     * null on failure.
     */
    fun requestBaseInfo(uid: Long, isGetCache: Boolean = false) {
        Logger.info(TAG, "requestBaseInfo $uid isGetCache:$isGetCache")
        var disposable: Disposable? = null
        if (isGetCache) {
            if (mutableUserInfo.value != null) {
                postValue(mutableUserInfo.value)
            } else {
                DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.getCacheUserInfo(uid)?.let {
                    postValue(it)
                }
            }
        }
        disposable =
            DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.let {
                // There is no observeOn, so the callbacks run on the IO scheduler; this is why the
                // private postValue is used instead of setting the value directly.
                it.getUserInfo(uid, UserLevel.Detail, false)?.subscribeOn(Schedulers.io())?.subscribe(
                    {
                        Logger.info(TAG, "requestBaseInfo $it")
                        postValue(it)
                        notifyMyUserInfoChanged(it)
                    },
                    {
                        Logger.error(TAG, "requestBaseInfo", it)
                        // Posting null on error clears the user info for observers, even when a
                        // cached value was shown just before.
                        postValue(null)
                    })
            }
        addDisposable(disposable)
    }

    /**
     * The request URL is the flavor's URL with the web token appended directly to it; only the
     * amount of a successful reply is posted, and errors are only logged.
     */
    fun requestUserHuangzuan() {
        val urlBuilder = StringBuilder().append(
            ServiceLocator.get(HomeFunApi::class.java)?.userHuangzuanUrl
        ).append(AuthManager.getInstance().getWebToken())
        val disposable = HttpClient.getInstance().create(YellowDiamondApi::class.java)
            .getUserHuangzuan(urlBuilder.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info(TAG, "requestUserHuangzuan $it")
                currencyAmountHuangzuan.postValue(it.data?.amount?.toDouble() ?: 0.0)
            }, {
                Logger.error(TAG, "requestUserHuangzuan $it")
            })
        addDisposable(disposable)
    }

    fun requestUserJinzuan() {
        // A missing HomeFunApi gives 0 for both the pay type and the channel type.
        val originCurrencyType = ServiceLocator.get(HomeFunApi::class.java)?.currentPayType ?: 0
        val currencyChannelType = ServiceLocator.get(HomeFunApi::class.java)?.currentUseChannelType ?: 0
        viewModelScope.launch {
            // 映射走 IncomeDisplayEntity.getWalletDisplayCurrency()，
            // 图标走 IncomeDisplayEntity.getWalletDisplayIcon()；取不到/失败则 fallback origin，iconUrl 传空串
            val incomeResult = withContext(Dispatchers.IO) {
                try {
                    // getIncomeDisplay is given the continuation directly; any exception thrown
                    // here is logged and turned into null, which leads to the fallback below.
                    suspendCoroutineUninterceptedOrReturn<IncomeDisplayEntity?> { incomeRepository.getIncomeDisplay(it) }
                } catch (e: Throwable) {
                    Logger.error(TAG, "requestUserJinzuan getIncomeDisplay", e)
                    null
                }
            }
            // Example: if origin is 3 and the reply is not a success, mapped is null, mapper
            // output is null, so finalCurrencyType is 3 and iconUrl is empty; a mapped type
            // instead carries the reply's icon.
            val mapped = incomeResult?.takeIf { it.isSuccess() }?.walletDisplayCurrency
            val mappedCurrencyType = WalletDisplayMapper.INSTANCE.mapDisplayType(mapped)
            val finalCurrencyType = mappedCurrencyType ?: originCurrencyType
            val iconUrl = if (mappedCurrencyType != null) (incomeResult?.walletDisplayIcon.orEmpty()) else ""
            Logger.info(
                TAG,
                "requestUserJinzuan mapped=$mappedCurrencyType, finalCurrencyType=$finalCurrencyType, iconUrl=$iconUrl"
            )
            // 每次调用都先把余额重置为 0
            getCurrencyAmountJinzuan().postValue(WalletDisplay(0.0, iconUrl, finalCurrencyType))
            queryAccountAndPost(finalCurrencyType, currencyChannelType, iconUrl)
        }
    }

    /**
     * Each call adds two new subscriptions, so calling it twice handles every event twice; call it
     * once per ViewModel.
     */
    fun watchMyUserInfo() {
        addDisposable(EventBus.getDefault().observe(UserInfoUserInterestsEvent::class.java, true, true).subscribe({
            Logger.info(TAG, "watchMyUserInfo ${it.getDatas()}")
            // Only events for the logged-in user are applied; if user info is not loaded yet, the
            // interests are lost but the current value is still posted.
            if (LoginManager.getCurrentUid() == it.getTargetUid()) {
                mutableUserInfo.value?.interest = it.getDatas()
                postValue(userInfo.value)
            }
        }, {
            Logger.error(TAG, "registerProcessUpdate", it)
        }))

        addDisposable(EventBus.getDefault().observe(MyProfileUpdateEvent::class.java).subscribe({
            Logger.info(TAG, "UpdateMyProfileEventArgs $it")
            if (it.isSuccess) {
                // Refetches without the cache, so a successful reply also goes through
                // notifyMyUserInfoChanged.
                requestBaseInfo(LoginManager.getCurrentUid())
            }
        }, {
            Logger.error(TAG, "UpdateMyProfileEventArgs", it)
        }))
    }

    fun getCurrencyAmountHuangzuan(): MutableLiveData<Double> {
        return currencyAmountHuangzuan
    }

    fun getCurrencyAmountJinzuan(): SingleLiveEvent<WalletDisplay> {
        return currencyAmountJinzuan
    }

    fun getDecorateData(): MutableLiveData<DecorationInfo.Data?> {
        return decorateData
    }

    fun getFansIncrement(): MutableLiveData<Int> {
        return fansIncrement
    }

    fun getFollowResult(): MutableLiveData<FocusCountEntity> {
        return followResult
    }

    fun getLoginArea(): MutableLiveData<LoginAreaApi.LoginArea?> {
        return loginArea
    }

    fun getUpdateResult(): LiveData<UpdateUserResult> {
        return updateResult
    }

    fun getUserInfo(): LiveData<ZyUserInfo> {
        return userInfo
    }

    fun getUserLoginArea(uid: Long) {
        Logger.info(TAG, "getUserLoginArea $uid")
        // The second argument is "dreamer-user-home" only under the ZW mask type and is empty
        // otherwise; errors are only logged and leave the login area unchanged.
        val disposable =
            HttpClient.getInstance().createWithBaseUrl(UrlConstants.LOGIN_AREA_BASE_URL, LoginAreaApi::class.java).getLastLoginArea(
                uid, if (EnvironmentHelper.getMaskType() == MaskType.ZW) "dreamer-user-home" else ""
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                Logger.info(TAG, "getUserLoginArea success $it")
                // The posted data may be null, which the LiveData's nullable type allows.
                mutableLoginArea.postValue(it.data)
            }, {
                Logger.info(TAG, "getUserLoginArea error $it")
            })
        addDisposable(disposable)
    }

    private fun notifyMyUserInfoChanged(newUserInfo: ZyUserInfo?) {
        // Broadcasts only for the logged-in user, and only when neither the nickname nor the
        // avatar is under audit; a null user is ignored.
        if (newUserInfo != null && newUserInfo.uid == LoginManager.getCurrentUid()) {
            if (newUserInfo.isNickAuditing) {
                return
            }
            if (newUserInfo.isAvatarAuditing) {
                return
            }
            EventBus.getDefault().post(UserInfoUpdatedEvent(newUserInfo))
        }
    }

    private fun postValue(newUserInfo: ZyUserInfo?) {
        // postValue is used because callers run on IO and event-bus threads rather than the main
        // thread.
        mutableUserInfo.postValue(newUserInfo)
    }

    /**
     * 去请求货币数量并post
     */
    private fun queryAccountAndPost(
        currencyType: Int, currencyChannelType: Int, iconUrl: String
    ) {
        // The request uses the type converted by ChannelUtil, but reply accounts are matched
        // against the unconverted currencyType; nothing runs if the revenue service is missing.
        val disposable = ServiceLocator.get(RevenueCoreKey::class.java)?.getUserAccount(
            ChannelUtil.convertCurrencyType(currencyType), currencyChannelType
        )?.subscribeOn(
            Schedulers.io()
        )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            Logger.info(TAG, "requestUserJinzuan success: $it")
            // A reply is used only when result equals 1 and it has an account list; otherwise the
            // zero placeholder stays.
            if (it.result == 1 && it.accountList != null) {
                for (ueserAccountBean in it.accountList) {
                    Logger.debug(
                        TAG, "requestUserJinzuan  accountType=${ueserAccountBean.currencyType}"
                    )
                    // Every account with a matching type and an expireAmount of 0 is posted; with
                    // two such accounts, both are posted in list order and the later one
                    // overwrites the earlier.
                    if (ueserAccountBean.currencyType == currencyType && ueserAccountBean.expireAmount == 0) {
                        currencyAmountJinzuan.postValue(
                            WalletDisplay(
                                ueserAccountBean.amount, iconUrl, currencyType
                            )
                        )
                        Logger.debug(
                            TAG, "requestUserJinzuan ammount: ${ueserAccountBean.amount}"
                        )
                    }
                }
            }
        }, {
            Logger.error(TAG, "requestUserJinzuan error: $it")
        })

        addDisposable(disposable)
    }
}
