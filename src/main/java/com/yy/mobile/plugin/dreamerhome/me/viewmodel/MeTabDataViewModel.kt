/*
 * Tracks which entrances the "me" tab should show and publishes each result in its own LiveData,
 * which the UI reads through the getters. Data comes from the HTTP repository (via coroutines on
 * viewModelScope), from Rx HTTP calls registered with addDisposable, from the audit switch config
 * and from preferences. The init block binds events through an event proxy and listens on a
 * bind-channel stream, refetching the UGC entrance on every change. onLoginSuccess reruns most
 * requests, and onZwSwitchConfigUpdateEvent reruns the family square and big god checks. onCleared
 * unbinds events and resets several of the LiveData values.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audit.AuditConfigProvider
import config.ZwSwitchConfigUpdateEvent
import bindchannel.BindChannelApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.http.HttpClient
import com.yy.core.home.api.HomeHttpApi
import com.yy.core.home.bean.RoomNoBo
import com.yy.core.home.bean.UgcEntranceResponse
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.dreamer.zensatra.BatchQueryZensaTraParam
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeItemBubblePbService
import com.yy.mobile.plugin.dreamerhome.me.repository.BigGodFunApi
import com.yy.mobile.plugin.dreamerhome.me.repository.BigGodFunEntrance
import com.yy.mobile.plugin.dreamerhome.me.repository.MeTabDataHttpRepo
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.util.log.Logger
import core.metab.SignTaskHttp
import core.metab.SignTaskState
import com.yy.mobile.plugin.dreamerhome.me.entity.InviteEntranceData
import core.metab.UserFamilyRoleResp
import core.metab.UserSignFamilyResp
import core.metab.UserSignHttp
import app.flavor.HomeFunApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import service.ServiceLocator
import event.LoginSucceedEvent
import event.LogoutEvent
import skillroomapi.ZensaTraDartsApi
import tv.athena.util.pref.PrefHelper
import constants.UrlConstants

class MeTabDataViewModel(application: Application) : RxAndroidViewModel(application), EventCompat {
    /**
     * Created once in onEventBind and reused on later binds, so repeated binds don't build a
     * second proxy.
     */
    private var eventBinder: EventBinder? = null

    private val repo = MeTabDataHttpRepo()

    private val loveCashLive = MutableLiveData<Boolean>()

    private val voiceCashLive = MutableLiveData<Boolean>()

    /**
     * First value is the family entrance switch. Second is whether the user is signed to a family
     * or has a sign-type role. It is set to (false, false) when the switch is off or the ViewModel
     * is cleared.
     */
    private val familySquareLive = MutableLiveData<Pair<Boolean, Boolean>>()

    private val meTabMoneySwitchLive = MutableLiveData<Boolean>()

    /**
     * Null when the request fails.
     */
    private val signTaskState = MutableLiveData<SignTaskState?>()

    private val wcLiveData = MutableLiveData<Boolean>()

    /**
     * Null when the response carries no modules.
     */
    private val bigGodLiveData = MutableLiveData<BigGodFunEntrance.BigGodEntranceInfo?>()

    private val inviteReActivityLiveData = MutableLiveData<InviteEntranceData?>()

    /**
     * Holds the raw UGC entrance response, which is posted even when it does not report success.
     */
    private val obbeViaEntranceState = MutableLiveData<UgcEntranceResponse?>()

    init {
        onEventBind()
        // The loop runs in viewModelScope, so it is cancelled with the ViewModel, and consumeEach
        // cancels the channel when the loop exits.
        viewModelScope.launch {
            val channel = SmartFlyper.instance.create(
                BindChannelApi::class.java
            ).registerBindChannelChanged()

            // When no channel is returned, bind-channel changes never trigger a UGC refresh.
            if(channel == null){
                Logger.w(TAG,"registerBindChannelChanged null")
                return@launch
            }

            // The emitted value is ignored; each emission just triggers a fresh UGC entrance
            // request.
            channel.consumeEach {
                Logger.i(TAG, "registerBindChannelChanged")
                getMyUgc4Entrance()
            }
        }
    }

    /**
     * 预请求房间在线人员头像列表
     */
    private fun preReqRoomOnlineUserAvatar(ugcData: RoomNoBo?) {
        Logger.d(TAG, "preReqRoomOnlineUserAvatar ugcData=$ugcData")
        val batchQueryZensaTraParams = ArrayList<BatchQueryZensaTraParam>()
        ugcData?.run {
            // Both ids must be positive. For example, sid=10 with ssid=0 leaves the list empty, so
            // no query is sent.
            if (this.sid > 0 && this.ssid > 0) {
                batchQueryZensaTraParams.add(BatchQueryZensaTraParam(this.sid, this.ssid))
            }
        }
        if (batchQueryZensaTraParams.size > 0) {
            // If the darts service is unavailable, nothing is queried.
            DartsApi.getDartsNullable(ZensaTraDartsApi::class.java)?.batchQueryZensaTraInfo(
                batchQueryZensaTraParams
            )
        }
    }

    fun reqLoveCashEntrance() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The continuation is handed to the repository, which resumes it with the result.
                // The check version == true maps both null and false to false. On an exception the
                // error is logged and the LiveData keeps its previous value.
                val version = suspendCoroutineUninterceptedOrReturn<Boolean?> { repo.getLoveCashEntrance(it) }
                loveCashLive.postValue(version == true)

            } catch (err: Throwable) {
                Logger.e(TAG, "reqLoveCashEntrance", err)
            }
        }
    }

    fun reqVoiceCashEntrance() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Same pattern as reqLoveCashEntrance: null counts as false, and failures only
                // log.
                val version = suspendCoroutineUninterceptedOrReturn<Boolean?> { repo.getVoiceCashEntrance(it) }
                voiceCashLive.postValue(version == true)

            } catch (err: Throwable) {
                Logger.e(TAG, "reqVoiceCashEntrance", err)
            }
        }
    }

    fun reqMeTabBubble(fromLogin : Boolean = false){
        // onLogin runs before reqBubble, so the bubble request follows the service's login
        // handling.
        if(fromLogin){
            MeItemBubblePbService.instance.onLogin()
        }
        MeItemBubblePbService.instance.reqBubble()
    }


    fun reqFamilySquareEntrance() {
        // A missing provider or config counts as disabled, because the result is compared with
        // true.
        val familyEntranceEnable = (ServiceLocator.get(AuditConfigProvider::class.java)
            ?.zwSwitchConfig?.isFamilyEntranceEnable) == true

        if (familyEntranceEnable) {
            // 同时查询家族角色和签约状态
            addDisposable(
                Observable.zip(
                    HttpClient.getInstance().create(UserSignHttp::class.java)
                        .queryUserFamilyRole(UserSignHttp.getFamilyRoleUrl())
                        .subscribeOn(Schedulers.io()),
                    HttpClient.getInstance().create(UserSignHttp::class.java)
                        .queryUserSignFamilyState(UserSignHttp.getContractInfoUrl(), LoginManager.getUid())
                        .subscribeOn(Schedulers.io()), { role: UserFamilyRoleResp,
                                                         sign: UserSignFamilyResp ->
                        Logger.i(
                            TAG, "reqFamilySquareEntrance sign:" +
                                    "$sign"
                        )
                        Logger.i(TAG, "reqFamilySquareEntrance role:$role")
                        val signState = sign.data?.sign ?: 0
                        (signState == 1) || role.isSignType()
                    }
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The switch is read again at delivery time, so the pair reflects any
                            // config change made while the requests were running.
                            val isSignEnable = ServiceLocator.get(AuditConfigProvider::class.java)
                                .zwSwitchConfig.isFamilyEntranceEnable
                            familySquareLive.postValue(Pair(isSignEnable, it))
                        },
                        {
                            // On failure the current switch value is still published, paired with
                            // false.
                            familySquareLive.postValue(
                                Pair(ServiceLocator.get(AuditConfigProvider::class.java).zwSwitchConfig.isFamilyEntranceEnable,
                                        false)
                            )
                            Logger.w(TAG, ": reqSignState $it")
                        }
                    )
            )
        } else {
            // With the switch off, no requests are made.
            familySquareLive.postValue(Pair(false, false))
        }

    }

    fun reqSignState() {
        addDisposable(
            HttpClient.getInstance().create(SignTaskHttp::class.java)
                .queryTodaySignState(UrlConstants.SIGN_TASK_STATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Logger.i(TAG, ": reqSignState $it")
                        // Posts the response's data field, which may itself be null.
                        signTaskState.postValue(it.data)
                    },
                    {
                        signTaskState.postValue(null)
                        Logger.w(TAG, ": reqSignState $it")
                    }
                )
        )
    }

    fun reqBigGodEntrance() {
        // 取不到配置时也按开启处理
        val isOpenBigGodSys = (DartsApi.getDartsNullable(AuditConfigProvider::class.java)
            ?.zwSwitchConfig?.isOpenBigGodSys) != false

        if (isOpenBigGodSys && EnvironmentHelper.getMaskType() == MaskType.YOMI) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val modules = suspendCoroutineUninterceptedOrReturn<BigGodFunEntrance.BigGodEntranceInfo?> { repo.getBigGodFunEntrance(it) }
                    // A response without modules posts null rather than the empty object.
                    if (modules?.modules == null) {
                        bigGodLiveData.postValue(null)
                    } else {
                        bigGodLiveData.postValue(modules)
                    }
                } catch (ex: Throwable) {
                    Logger.e(TAG, "reqBigGodEntrance", ex)
                }
            }
        } else {
            Logger.d(TAG, "bigGodSys is not open")
        }
    }

    fun queryWelfareCenterState() {
        // Returns early only when the service exists and reports false; a missing service lets the
        // query run.
        if (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isShowWelfareCenterBubble == false) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The preference defaults to true when unset; if PrefHelper is null, false is
                // posted.
                val st = PrefHelper.getInstance()?.getBoolean("WelfareCenterState", true)
                wcLiveData.postValue(st ?: false)
            } catch (err: Throwable) {
                Logger.e(TAG, "queryWelfareCenterState", err)
            }
        }
    }

    fun onLoginSuccess(args: LoginSucceedEvent) {
        Logger.i(
            TAG, "onLoginSuccess " +
                    args.uid
        )
        // Reruns the entrance queries for the newly logged-in user; the bubble call passes true so
        // the bubble service handles login first.
        reqLoveCashEntrance()
        reqVoiceCashEntrance()
        reqFamilySquareEntrance()
        queryWelfareCenterState()
        reqBigGodEntrance()
        queryInviteEntranceState()
        reqMeTabBubble( true)
        getMyUgc4Entrance()
    }

    fun onLogout(args: LogoutEvent) {
        Logger.i(TAG, "onLogout")
        // Only the bubble service is told; the stored LiveData values are kept.
        MeItemBubblePbService.instance.onLogout()
    }

    fun onZwSwitchConfigUpdateEvent(args: ZwSwitchConfigUpdateEvent) {
        Logger.i(TAG, "onZwSwitchConfigUpdateEvent $args")
        reqFamilySquareEntrance()
        // The money switch is taken directly from the event, with no request.
        meTabMoneySwitchLive.postValue(args.zwSwitchConfig.isMeTabMoneyWithdrawEntranceEnable)
        // Big god is re-requested only when the switch is now on; turning it off does not clear
        // bigGodLiveData.
        if (args.zwSwitchConfig.isOpenBigGodSys) {
            reqBigGodEntrance()
        }
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
        // postValue resets only these four values; the sign, welfare, big god, invite and money
        // LiveData keep their last values.
        loveCashLive.postValue(false)
        voiceCashLive.postValue(false)
        familySquareLive.postValue(Pair(false, false))
        obbeViaEntranceState.postValue(null)
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = MeTabDataViewModelEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    fun getLoveCashState(): LiveData<Boolean> {
        return loveCashLive
    }

    fun getVoiceCashState(): LiveData<Boolean> {
        return voiceCashLive
    }

    fun getFamilySquareState(): LiveData<Pair<Boolean, Boolean>> {
        return familySquareLive
    }

    /**
     * Returns the mutable object, so callers can also set this value.
     */
    fun getMeTabMoneySwitch(): MutableLiveData<Boolean> {
        return meTabMoneySwitchLive
    }

    fun getSignTaskState(): MutableLiveData<SignTaskState?> {
        return signTaskState
    }

    fun getWelfareCenterState(): LiveData<Boolean> {
        return wcLiveData
    }

    fun getBigGodModule(): LiveData<BigGodFunEntrance.BigGodEntranceInfo?> {
        return bigGodLiveData
    }

    fun getInviteEntranceState(): LiveData<InviteEntranceData?> {
        return inviteReActivityLiveData
    }

    fun queryInviteEntranceState() {
        // Same early-return rule as queryWelfareCenterState: only an explicit false from the
        // service skips the request.
        if (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isShowInviteEntrance == false) {
            return
        }
        addDisposable(HttpClient.getInstance().create(
                HomeHostProvider.getInstance().host,
                BigGodFunApi::class.java
        ).getInviteEntranceConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Logger.i(TAG, "getInviteEntranceConfig success: $it")
                            // Posts the data field, which may be null. On error nothing is posted,
                            // so the previous value stays.
                            inviteReActivityLiveData.postValue(it.data)
                        },
                        {
                            Logger.e(TAG, "getInviteEntranceConfig error: ", it)
                        }))
    }

    fun getHasObbeViaEntranceState(): LiveData<UgcEntranceResponse?> {
        return obbeViaEntranceState
    }


    fun getMyUgc4Entrance() {
        // The uid is read at call time, so a request made before login uses whatever LoginManager
        // returns then.
        addDisposable(
            HttpClient.getInstance().create(
                HomeHostProvider.getInstance().host,
                HomeHttpApi::class.java
            ).getMyUgcEntrance(LoginManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Logger.i(TAG, "getMyUgc4Entrance success: $it")
                        // The response is posted whatever its status, but the room avatar prefetch
                        // runs only when it reports success.
                        obbeViaEntranceState.postValue(it)
                        if (it.isSuccess) {
                            preReqRoomOnlineUserAvatar(it.data)
                        }
                    },
                    {
                        Logger.e(TAG, "getMyUgc4Entrance error: ", it)
                    }
                )
        )
    }

    companion object {
        private const val TAG = "MeTabDataViewModel"
    }
}
