/*
 * Builds an account-security screen of clickable rows, then refreshes the phone-binding, real-name
 * and third-party-binding status shown on those rows each time it resumes while logged in.
 * initView inflates every row once through addItemView and keeps references to the status
 * TextViews and the unbind row, and the query methods later write into those references on the
 * main thread. Row actions either open web pages carrying auth tokens or, when the Sapi account
 * manager reports a login, hand off to Passport SDK widgets. An unbind notice delivered through
 * the event binder sets a flag, so the next logged-in onResume logs out, opens the login screen
 * and finishes instead of refreshing.
 */
package com.yy.mobile.plugin.dreamerhome.safe

import app.flavor.FlavorFuncApi
import url.UrlParamBuilder
import navigation.WebViewNavigator
import constants.UrlConstants
import events.UnbindThridNoticeEvent
import profile.ProfileCoreKey
import bindphone.BindPhoneApi
import service.ServiceLocator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.callback.WebBindWidgetCallback
import com.baidu.sapi2.dto.AccountToolsDTO
import com.baidu.sapi2.dto.WebBindWidgetDTO
import com.baidu.sapi2.result.SapiResult
import com.baidu.sapi2.result.WebBindWidgetResult
import com.baidu.sapi2.utils.enums.BindWidgetAction
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.auth.IAuthCore
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.LoginParams
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.dreamer.baseapi.common.DateUtil
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.sdkwrapper.login.SdkLoginHelper
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.KtExtentionsUtil
import core.auth.AuthManager
import core.user.UserInfoApi
import core.user.bean.ThridBindEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountSafeActivity : BaseCompatActivity() {

    /**
     * Container for the action rows (reset password, appeal, clear account, third-party unbind).
     */
    var mContainerAccount: LinearLayoutCompat? = null
    /**
     * Container for the status rows (phone binding and, when present, real-name certification).
     */
    var mContainerStatus : LinearLayoutCompat? = null
    /**
     * Created only when the account is not Sapi-logged-in and unbinding is supported; otherwise it
     * stays null and queryThridBindStatus's visibility updates do nothing.
     */
    var mUnBinderThridView: View? = null
    /**
     * Status TextView of the phone row, rewritten by queryMobileBinderStatus.
     */
    var mMobileBindTv : TextView? = null
    /**
     * Stays null for Sapi-logged-in accounts because initView does not add the real-name row for
     * them, so queryRealNameStatus then updates nothing.
     */
    var mRealNameCertTv : TextView? = null
    /**
     * Set by onUnBindThridNotice and never cleared here, so once true every later logged-in
     * onResume calls logoutAndExit.
     */
    var mIsUnbindThridNoticeSusscess = false
    /**
     * Last answer of the phone-binding query; it is false until the first answer arrives, and
     * bindPhone reads it to choose rebind over bind.
     */
    var mIsBindPhoneSuccess = false
    /**
     * Created lazily on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_safe_layout)
        // Must run before onResume, because the status queries write into the views that initView
        // creates.
        initView()
    }

    /**
     * The three queries run independently and can finish in any order; each one touches only its
     * own row.
     */
    private fun initStatus() {
        // 查询当前绑定状态
        queryMobileBinderStatus()
        queryRealNameStatus()
        queryThridBindStatus()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = UnbindNoticeProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Refreshing on every resume lets the rows reflect changes made on the bind-phone, real-name
     * or web pages the user returns from; nothing is queried while logged out.
     */
    override fun onResume() {
        super.onResume()
        if (LoginManager.isLoggedIn()) {
            // 收到第三方解绑通知后需重新登录
            if (mIsUnbindThridNoticeSusscess) {
                logoutAndExit()
            } else {
                initStatus()
            }
        }
    }

    /**
     * 初始化账号安全界面
     */
    private fun initView() {
        mContainerAccount = findViewById(R.id.ll_account)
        mContainerStatus = findViewById(R.id.ll_status)

        // The order of these addItemView calls is the order of the rows on screen.
        addItemView(
            title = resources.getString(R.string.str_reset_pwd),
            desc = resources.getString(R.string.str_reset_pwd_desc),
            viewGroup = mContainerAccount,
            onClicklistener = View.OnClickListener {
                toResetPwd()
            }
        )

        val onClicklistener = View.OnClickListener {
            toAccountAppeal()
        }
        addItemView(
            resources.getString(R.string.str_account_appeal),
            resources.getString(R.string.str_account_appeal_desc),
            viewGroup = mContainerAccount,
            onClicklistener = onClicklistener
        )

        addItemView(
            resources.getString(R.string.str_account_clear),
            resources.getString(R.string.str_account_clear_desc),
            viewGroup = mContainerAccount,
            onClicklistener = View.OnClickListener {
                toAccountClear()
            }
        )

        //百度账号或者关闭了解绑开关时不显示解绑
        val unbindService: FlavorFuncApi? = ServiceLocator.getService(FlavorFuncApi::class.java)
        val isSupportThirdUnBind = unbindService?.isSupportThirdUnBind ?: false
        Logger.info(TAG,"isSupportThirdUnBind = $isSupportThirdUnBind")

        if(!isBaiduAccount() && isSupportThirdUnBind){
            this.mUnBinderThridView = this.addItemView(
                resources.getString(R.string.str_unbinder_thrid),
                resources.getString(R.string.str_unbinder_thrid_desc),
                showLine = false,
                viewGroup = mContainerAccount,
                onClicklistener = View.OnClickListener {
                    toUnbindThridAccount()
                }
            )
        }
        // Status rows are 50dp instead of the default 72dp and start with the unbound text until
        // the query answers.
        mMobileBindTv = addItemView(
            title = resources.getString(R.string.str_mobile_bind),
            desc = "",
            status = resources.getString(R.string.str_mobile_status_unbind),
            showLine = true,
            viewGroup = mContainerStatus,
            onClicklistener = View.OnClickListener {
                bindPhone()
            },
            heightDp = 50
        ).findViewById<TextView>(R.id.tv_account_status)

        if(!isBaiduAccount()) {
            mRealNameCertTv = addItemView(
                // 实名认证标题
                title = resources.getString(2131755484),
                desc = "",
                status = resources.getString(R.string.str_real_name_status_unbind),
                showLine = false,
                viewGroup = mContainerStatus,
                onClicklistener = View.OnClickListener {
                    bindRealName()
                },
                heightDp = 50
            ).findViewById<TextView>(R.id.tv_account_status)
        }
    }

    /**
     * True whenever the Sapi account manager has a login session; this decides which rows are
     * added and where reset, appeal and phone binding are routed.
     */
    private fun isBaiduAccount(): Boolean {
        return SapiAccountManager.getInstance().isLogin
    }

    /**
     * Logs out first, then opens the full-screen login route.
     */
    private fun logoutAndLogin() {
        Logger.info(TAG,"logoutAndLogin")
        AuthManager.instance().logout()
        toLoginFullScreen()
    }


    private fun toLoginFullScreen() {
        ARouter.getInstance()
            .build("/home/loginProvider")
            .withBoolean(LoginParams.loginKey(),true)
            .navigation(this)
    }

    private fun toAccountClear() {
        // The web token is appended directly to the URL constant with no separator added here.
        val webToken = ServiceLocator.getService(IAuthCore::class.java).webToken
        WebViewLauncher.launch(this, UrlConstants.ACCOUNT_CLEAR_URL + webToken)
    }

    private fun toAccountAppeal() {
        // Sapi-logged-in accounts go to the Passport account tools; all other accounts open the
        // appeal web page.
        if(isBaiduAccount()){
            baiduSetting(4)
        }else {
            WebViewLauncher.launch(this, getAppealUrlOld())
        }
    }

    private fun getAppealUrlOld(): String {
        return "https://complaint.appsite.example/wap/submit/start.action"
    }


    private fun toResetPwd() {
        if(isBaiduAccount()){
            baiduSetting(5)
        }else {
            WebViewLauncher.launch(this, getResetPwdUrl())
        }
    }

    /**
     * The query string carries the app id, a one-time password for that same app id, the yyuid and
     * device data.
     */
    private fun getResetPwdUrl(): String {
        val ub: UrlParamBuilder = UrlParamBuilder()
        ub.add("appid", DateUtil.appInfo().appId())
        ub.add("action", "1")
        ub.add("ticket", SdkLoginHelper.instance().getOTP(DateUtil.appInfo().appId()))
        ub.add("ticketType", "2")
        ub.addLong("yyuid", LoginManager.getYyuid())
        ub.add("deviceData", SdkLoginHelper.instance().getDeviceData())
        return "https://aq.appsite.example/p/pwd/chg/m/indexv2.do" + ub.build()
    }

    private fun toUnbindThridAccount() {
        val unBinderUrl = getUnBinderUrl()
        // Only the part before '?' is logged, so the ticket and uid in the query string stay out
        // of the log.
        Logger.debug(TAG, "unBinderUrl=\n  ${unBinderUrl.substringBefore('?')}")
        WebViewLauncher.launch(this,unBinderUrl)
    }

    private fun getUnBinderUrl(): String {
        val ub: UrlParamBuilder = UrlParamBuilder()
        ub.add("appid", DateUtil.appInfo().appId())
        ub.add("ticketAppid", "YOUR_TICKET_APP_ID")
        ub.addLong("yyuid", LoginManager.getYyuid())
        // The web token from the auth core serves as the ticket.
        ub.add("ticket", ServiceLocator.getService(IAuthCore::class.java).webToken)
        return "https://thirdlogin.appsite.example//open/unbind/index.do" + ub.build()
    }

    private fun baiduBind(
        bindAction: BindWidgetAction
    ) {
        val sdk = PassportSDK.getInstance()
        val dto = WebBindWidgetDTO().apply {
            bindWidgetAction = bindAction

            bduss = SapiAccountManager.getInstance().getSession().bduss
            // handleLogin is false, so the widget is asked to work on the session passed in
            // through bduss.
            handleLogin = false
        }
        // The callback only logs its result; the phone row is refreshed by the next onResume.
        sdk.loadBindWidget(BaiduBindCallback(), dto)
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity and uses
     * the companion TAG.
     */
    class BaiduBindCallback : WebBindWidgetCallback() {
        override fun onFinish(bindWidgetResult: WebBindWidgetResult) {
            Logger.info(
                TAG,
                "[百度绑定]code=" + bindWidgetResult.resultCode + ",msg=" + bindWidgetResult.resultMsg
            )
        }
    }

    private fun baiduSetting(type:Int) {
        val sdk = PassportSDK.getInstance()
        val dto = AccountToolsDTO().apply {
            context = this@AccountSafeActivity
            toolsType = type
        }
        // The result is only logged; nothing on this screen changes in response.
        sdk.loadAccountTools(dto) { result: SapiResult ->
            Logger.info(
                TAG,
                "[百度设置页面]" + type + ",result.resultCode=" + result.resultCode
            )
        }
    }

    private fun bindRealName(){
        ServiceLocator.getService(WebViewNavigator::class.java).toRealNameAuth(this)
    }

    private fun bindPhone(){
        if(isBaiduAccount()){
            // The choice relies on the last phone-binding query, so a tap before that query
            // answers always asks to bind.
            baiduBind(if (mIsBindPhoneSuccess) BindWidgetAction.REBIND_MOBILE else BindWidgetAction.BIND_MOBILE)
        }else {
            ServiceLocator.getService(BindPhoneApi::class.java)?.toBindPhoneNumPage(this,0)
        }
    }


    private fun logoutAndExit() {
        // finish runs after logoutAndLogin has started the login screen, so this screen leaves the
        // back stack.
        logoutAndLogin()
        finish()
    }

    @BusEvent(mainThread = true)
    fun onUnBindThridNotice(event: UnbindThridNoticeEvent) {
        Logger.info(TAG, "onUnBindThridNotice")
        mIsUnbindThridNoticeSusscess = true
        EventBus.getDefault().post(AccountSafeHelper())
    }

    private fun queryThridBindStatus() {
        addDisposable(
            SmartFlyper.getInstance().create(UserInfoApi::class.java)
                .queryThridEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ it: ThridBindEntity ->
                    Logger.info(TAG,"realQueryThridBindStatus =$it")
                    // The row shows only when the response both succeeded and reports a binding;
                    // any other response, or an error, hides it.
                    if (it.isSuccess && it.isBindThrid()) {
                        mUnBinderThridView?.visibility = View.VISIBLE
                    } else {
                        mUnBinderThridView?.visibility = View.GONE
                    }
                }) {
                    mUnBinderThridView?.visibility = View.GONE
                    Logger.error(TAG, "realQueryThridBindStatus error: ${it.message}")
                }
        )
    }


    private fun queryMobileBinderStatus(){
        // Callback-based, so unlike the other two queries it is not registered through
        // addDisposable.
        ServiceLocator.getService(BindPhoneApi::class.java).isBindPhone(
            { isBind ->
                mIsBindPhoneSuccess = isBind
                if(isBind) {
                    mMobileBindTv?.text = resources.getString(R.string.str_mobile_status_bind)
                    mMobileBindTv?.setTextColor(resources.getColor(R.color.color_status_finish))
                }else{
                    mMobileBindTv?.text = resources.getString(R.string.str_mobile_status_unbind)
                    mMobileBindTv?.setTextColor(resources.getColor(R.color.color_status_unbind))
                }
            }, {
                mMobileBindTv?.text = resources.getString(R.string.str_mobile_status_unbind)
                mMobileBindTv?.setTextColor(resources.getColor(R.color.color_status_unbind))
            })
    }

    private fun queryRealNameStatus() {
        addDisposable(
            ServiceLocator.getService(ProfileCoreKey::class.java).isRealNameAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({
                    if(it){
                        mRealNameCertTv?.text = resources.getString(R.string.str_real_name_status_bind)
                        mRealNameCertTv?.setTextColor(resources.getColor(R.color.color_status_finish))
                    }else{
                        mRealNameCertTv?.text = resources.getString(R.string.str_real_name_status_unbind)
                        mRealNameCertTv?.setTextColor(resources.getColor(R.color.color_status_unbind))
                    }
                }) {
                    Logger.error(TAG, "queryRealNameStatus error: ${it.message}")
                }
        )
    }

    /**
     * 添加账号安全界面Item布局
     */
    fun addItemView(
        title:String,
        desc :String? = "",
        status :String? = "",
        showLine:Boolean? =true,
        viewGroup: LinearLayoutCompat?,
        onClicklistener: View.OnClickListener? = null,
        heightDp:Int = 72
    ): View {
        // Inflated without a parent; addView further down supplies default layout params, which
        // are then overwritten.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.account_safe_item_layout, null)
        val titleTv = view.findViewById<TextView>(R.id.tv_account_title)
        val descTv = view.findViewById<TextView>(R.id.tv_account_desc)
        val statusTv = view.findViewById<TextView>(R.id.tv_account_status)
        val viewLine = view.findViewById<View>(R.id.view_line)
        titleTv.text = title
        // isEmpty treats null and "" alike, so either value hides the description.
        if(TextUtils.isEmpty(desc)){
            descTv.visibility = View.GONE
        }else{
            descTv.visibility = View.VISIBLE
            descTv.text = desc
        }
        if(TextUtils.isEmpty(status)){
            statusTv.visibility = View.GONE
        }else{
            statusTv.visibility = View.VISIBLE
            statusTv.text = status
        }
        // showLine is nullable and null hides the divider, the same as false.
        if(showLine==true){
            viewLine.visibility = View.VISIBLE
        }else{
            viewLine.visibility = View.GONE
        }

        view.setOnClickListener(onClicklistener)
        viewGroup?.addView(view)

        view.layoutParams.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            // heightDp is converted through KtExtentionsUtil.toDp before being set as the row
            // height.
            height = with(KtExtentionsUtil) { heightDp.toDp() }.toInt()
        }
        return view
    }

    /**
     * Returns true only for QQ and WECHAT; every other ThirdType gives false.
     */
    fun unbindEntryFilter(thirdType: ThirdType): Boolean {
        return when(thirdType){
            ThirdType.QQ,
            ThirdType.WECHAT-> true
            else-> false
        }
    }

    companion object {
        const val TAG = "AccountSafeActivity"
    }

}
