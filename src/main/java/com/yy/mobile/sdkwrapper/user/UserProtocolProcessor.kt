/*
 * Fetches and edits user profile data through a single enum singleton. Batch profile queries are
 * built as login protocol requests, split into uid chunks of at most 50 and sent through the login
 * service, which is looked up again on every access. Profile edits go over HTTP instead, and their
 * outcome is posted to the default EventBus on the main thread. initialize creates the handler
 * thread and UserHandler once. initEventHandler then registers that handler with the shared
 * handler manager, so initialize must run first. release only unregisters the handler again.
 */
package com.yy.mobile.sdkwrapper.user

import userinfo.UserInfoChangedEvent
import app.user.portrait.EditUserResult as EditUserResultEvent
import network.error.NetworkErrorCodes
import android.os.HandlerThread
import com.yy.common.util.AppEnvironment
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.sdkwrapper.SdkHandlerRegistry
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.valid.StringValidator
import com.yy.udbauth.AuthSDK
import com.bratevik.api.IProtoMgr
import com.bratevik.api.login.ILogin
import com.bratevik.api.login.LoginRequest
import core.user.IUserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import service.ServiceLocator
import org.json.JSONException
import org.json.JSONObject

enum class UserProtocolProcessor : UserProtocol {
    INSTANCE;

    companion object {
        private const val TAG = "UserProtocolProcessor"
    }

    /**
     * Resolved from ServiceLocator on every read, so it is null whenever IProtoMgr or its login is
     * absent. Callers use ?. and their requests are then dropped without any error.
     */
    private val login: ILogin?
        get() {
            val protoMgr = ServiceLocator.get(IProtoMgr::class.java)
            return protoMgr?.login
        }
    /**
     * Lets initialize run its setup at most once. release never resets it, so calling initialize
     * again after release does nothing.
     */
    private val mInitialized = AtomicBoolean(false)

    private var mHandler: UserHandler? = null
    private var mThread: HandlerThread? = null


    /**
     * 一次批量请求元素的最大大小
     */
    private val requestreqGetIMUInfoReqSubSize = 50

    /**
     *  [GetIMUInfoReq] 请求的uids 可能超过 一次批量请求的大小，进行切割
     *
     * @param uids 需要切割的 uids 集合
     *
     * @return 切割后的 二维数组
     */
    private fun innerCuttingUids(uids: List<Long>): List<LongArray> {

        // Worked example: 120 uids gives 120 / 50 = 2 with remainder 20, raised to 3 arrays of
        // sizes 50, 50 and 20. 100 uids gives exactly 2 arrays of 50. 50 or fewer uids takes the
        // else branch and yields one array, which is empty for an empty list.
        val list = mutableListOf<LongArray>()

        if (uids.size > requestreqGetIMUInfoReqSubSize) {
            //剩余余数
            var remainder = 0
            //获取一共需要组合几个 [mUids]
            var allMUidsCombination = uids.size / requestreqGetIMUInfoReqSubSize
            remainder = uids.size % requestreqGetIMUInfoReqSubSize
            if (remainder != 0) {
                allMUidsCombination++

            }


            for (indexOfRequestCombination in 0 until allMUidsCombination) {
                //索引的原数据的index
                var indexOfUidList = indexOfRequestCombination * requestreqGetIMUInfoReqSubSize

                val tempUids: LongArray
                //余数为 0 表示可以整除 uids.size，否则最后一个组合只有余数个元素
                if (remainder == 0 || indexOfRequestCombination != allMUidsCombination - 1) {
                    tempUids = LongArray(requestreqGetIMUInfoReqSubSize)

                } else {
                    tempUids = LongArray(remainder)

                }
                //当前 [LongArray] 索引
                var indexOfUidCombination = 0
                // Both bounds are needed: the first stops at the chunk size, the second stops the
                // short last chunk at the end of uids.
                while (indexOfUidCombination < requestreqGetIMUInfoReqSubSize && indexOfUidList < uids.size) {
                    tempUids[indexOfUidCombination] = uids[indexOfUidList]
                    indexOfUidCombination++
                    indexOfUidList++
                }
                Logger.info(TAG, "reqGetIMUInfoReq indexOfUidList: ${tempUids.size}")

                list.add(tempUids)
            }


        } else {
            //小于 requestreqGetIMUInfoReqSubSize 表示只需要一个请求就可以了.
            val tempUids = LongArray(uids.size)
            for (indexOfUidList in uids.indices) {
                tempUids[indexOfUidList] = uids[indexOfUidList]
            }
            list.add(tempUids)
            Logger.info(TAG, "reqGetIMUInfoReq mUids: ${tempUids.size}")
        }
        return list
    }


    /**
     *  生成 [GetIMUInfoReq] 请求使用的用户属性列表
     */
    private fun innerGenerateProps(): List<ByteArray> {
        val mMProps = arrayListOf<ByteArray>()
        mMProps.add("id".toByteArray())
        mMProps.add("nick".toByteArray())
        mMProps.add("sex".toByteArray())
        mMProps.add("birthday".toByteArray())
        mMProps.add("area".toByteArray())
        mMProps.add("province".toByteArray())
        mMProps.add("city".toByteArray())
        mMProps.add("sign".toByteArray())
        mMProps.add("intro".toByteArray())
        mMProps.add("jifen".toByteArray())
        mMProps.add("yyno".toByteArray())
        mMProps.add("logo_index".toByteArray())
        mMProps.add("custom_logo".toByteArray())
        mMProps.add("hd_logo_100".toByteArray())
        mMProps.add("hd_logo_144".toByteArray())
        mMProps.add("hd_logo_640".toByteArray())
        mMProps.add("stage_name".toByteArray())
        return mMProps
    }

    /**
     * Non-positive uids are ignored. The cast assumes mProps is a mutable list at runtime;
     * otherwise the add throws.
     */
    override fun getUserTextInfoAudit(uid: Long, params: MutableList<String>) {
        if (uid <= 0) {
            return
        }
        val req = LoginRequest.GetUserTextInfoAuditReq()
        req.mUid = uid
        for (p in params) {
            (req.mProps as MutableList<ByteArray>).add(p.toByteArray())
        }
        login?.sendRequest(req)
    }

    override fun getWebToken(): String {
        // A null result from the auth SDK is returned as an empty string rather than null.
        return AuthSDK.C() ?: ""
    }


    override fun initEventHandler() {
        val mHandlerMgr =
            SdkHandlerRegistry.getInstance().handlerMgr
        login?.watch(mHandlerMgr)
        // Unlike the login getter, this throws if IProtoMgr or its report is missing.
        var protoMgr = ServiceLocator.get(IProtoMgr::class.java)!!
        protoMgr.report!!.watch(mHandlerMgr)
        // Removing before adding keeps repeated calls from registering mHandler twice.
        mHandlerMgr.remove(mHandler)
        mHandlerMgr.add(mHandler)
    }




    override fun initialize() {
        // compareAndSet makes concurrent or repeated calls return early after the first one wins.
        if (!mInitialized.compareAndSet(false, true)) return

        mThread = HandlerThread(TAG);
        mThread!!.start()

        // The handler runs on the new thread's looper and is given the default EventBus.
        mHandler = UserHandler(mThread!!.looper, EventBus.getDefault())
    }

    override fun release() {
        // The thread is not stopped and mInitialized stays true; only the registration is undone.
        SdkHandlerRegistry.getInstance().handlerMgr.remove(mHandler)
    }

    override fun reqGetIMUInfoAuditReq(ctx: String, userId: List<Long>) {
        if (userId.size == 0) {
            //非法情况处理
            return
        }
        // A single request object is reused for every batch; only mUids changes between sends.
        // ctx, props and defaultNick are set once before the loop.
        val req = LoginRequest.GetIMUInfoAuditReq()
        req.ctx = ctx
        (req.mProps as MutableList<ByteArray>).addAll(innerGenerateProps())
        // The default nickname comes from a string resource via the app context.
        req.defaultNick = AppEnvironment.getInstance().appContext.getString(R.string.signal_default_nick)

        //按批量大小切割 uid 后分批发送
        innerCuttingUids(userId).forEach { mUids ->
            req.mUids = mUids
            login?.sendRequest(req)
        }
    }


    /**
     * 根据 uid List 获取查询相应数据
     */
    override fun reqGetIMUInfoReq(
        ctx: String,
        userId: List<Long>
    ) {
        if (userId.size == 0) {
            //非法情况处理

            return
        }
        val req = LoginRequest.GetIMUInfoReq()
        req.ctx = ctx
        // Same property list as the audit request, but mProps is added to here without a cast.
        req.mProps.addAll(innerGenerateProps())

        //按批量大小切割 uid 后分批发送
        innerCuttingUids(userId).forEach { mUids ->
            req.mUids = mUids
            login?.sendRequest(req)
        }
    }


    override fun requestEditUser(
        nickName: String?,
        signature: String?,
        description: String?,
        area: Int,
        birthday: Int,
        city: Int,
        gender: Int,
        province: Int,
        avatar: String?
    ) {
        // Delegates with skip set to the string "false".
        requestEditUser(
            nickName,
            signature,
            description,
            area,
            birthday,
            city,
            gender,
            province,
            avatar,
            false.toString()
        )
    }

    override fun requestEditUser(
        nickName: String?,
        signature: String?,
        description: String?,
        area: Int,
        birthday: Int,
        city: Int,
        gender: Int,
        province: Int,
        avatar: String?,
        skip: String?
    ) {
        // Each field is sent only when present. Null or empty strings are left out, and any int
        // below zero is left out. For example, area = -1 is omitted, while area = 0 is sent as
        // "0".
        val params = HashMap<String, String>()
        if (!StringValidator.isEmpty(nickName)) {
            params["nickName"] = nickName!!
        }
        if (!StringValidator.isEmpty(signature)) {
            params["signature"] = signature!!
        }
        if (!StringValidator.isEmpty(description)) {
            params["description"] = description!!
        }
        if (area >= 0) {
            params["area"] = area.toString()
        }
        if (birthday >= 0) {
            params["birthday"] = birthday.toString()
        }
        if (city >= 0) {
            params["city"] = city.toString()
        }
        if (gender >= 0) {
            params["gender"] = gender.toString()
        }
        if (province >= 0) {
            params["province"] = province.toString()
        }
        // The uid is added only for a positive logged-in uid, so the request carries no uid when
        // logged out.
        if (LoginHelper.getUid() > 0) {
            params["uid"] = LoginHelper.getUid().toString()
        }
        if (!StringValidator.isEmpty(avatar)) {
            params["avatar"] = avatar!!
        }
        // skip is always present, and a null value falls back to "false".
        if (skip != null) {
            params["skip"] = skip
        } else {
            params["skip"] = false.toString()
        }

        val userService = SmartFlyper.http().create(IUserService::class.java)

        // The HTTP call runs on the IO scheduler, and both callbacks run on the Android main
        // thread.
        userService.requestEditUser(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Logger.debug(TAG, "requestEditUser :$response");
                    try {
                        // optInt and optString return defaults for missing keys. The only
                        // JSONException here comes from a body that is not a JSON object, and in
                        // that case no event is posted.
                        val jo = JSONObject(response);
                        val result = jo.optInt("result");
                        val data = jo.optInt("data");
                        val msg = jo.optString("msg");
                        // UserInfoChangedEvent is posted for any parseable response, whatever its
                        // result code. The result code and msg are forwarded in
                        // EditUserResultEvent, while data is read but not used.
                        EventBus.getDefault().post(UserInfoChangedEvent());
                        EventBus.getDefault().post(EditUserResultEvent(result, msg));
                    } catch (e: JSONException) {
                        Logger.error(TAG, "requestEditUser error: ", e);
                    }
                },
                { throwable ->
                    Logger.warn(TAG, "requestEditUser throwable :$throwable");
                    // On transport failure only EditUserResultEvent is posted, with the current
                    // network error code and a null message.
                    EventBus.getDefault().post(EditUserResultEvent(NetworkErrorCodes.getNetworkErrorCode(), null))
                })
    }


}
