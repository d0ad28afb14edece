/*
 * Sends recharge, charge-list, order-status and first-recharge banner requests and turns the
 * replies into EventBus events. Protocol requests are marshalled and sent under the current
 * revenue app id and top channel sid; incoming packets reach onDateReceive, which filters by app
 * id and header, then parsePayRes dispatches by command to a handler that parses JSON and posts
 * the result. Family recharges skip packets and go over HTTP with RxJava, yet end in the same
 * ChargeResult event. The revenue app id is Product in release builds and follows the service
 * environment in debuggable ones.
 */
package com.yy.core.yyp.revenue;

import app.recharge.FamilyRechargeApi;

import revenuecore.RevenueCore;

import revenueresult.ChargeResult;
import revenueresult.ChargeCurrencyResult;

import paychannel.ChannelUtil;

import channel.ChannelInfo2;

import core.auth.AuthManager;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.common.http.HttpClient;
import com.yy.common.util.AppContext;
import com.yy.core.consts.Env;
import com.yy.core.home.RechargeHostProvider;
import com.yy.core.revenue.bean.ChargeCurrencyInfo;
import com.yy.core.revenue.bean.FirstRechargeBannerInfo;
import com.yy.core.revenue.bean.OrderStatusInfo;
import com.yy.core.revenue.bean.YYPayOrderInfo;
import com.yy.core.yyp.base.PacketReader;
import com.yy.core.yyp.base.RequestPacket;
import com.yy.core.yyp.revenue.protocol.BannerConfigRequest;
import com.yy.core.yyp.revenue.protocol.ChargeListRequest;
import com.yy.core.yyp.revenue.protocol.ChargeRequest;
import com.yy.core.yyp.revenue.protocol.RevenueResponse;
import com.yy.core.yyp.revenue.protocol.OrderStatusRequest;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.sdkwrapper.valrelin.utils.ServiceUtils;
import com.yy.mobile.util.AppVersionUtil;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance subscribes and registers itself as a listener in its constructor, so every
 * instance created receives and handles the same packets.
 */
public class RevenueCoreYYPImpl implements RevenueCore, DataReceiveListener {


    /**
     * The app id is subscribed once here with its value at construction, while onDateReceive
     * recomputes it for every packet.
     */
    public RevenueCoreYYPImpl() {
        subscribeAppId();
        ServiceSpi.Companion.getInstance().addOnDataReceiveListener(this);
    }

    /**
     * Release builds always get Product (30079). In debuggable builds the service setting's
     * ordinal picks a constant by position: ordinal 1 gives Product, ordinal 0 or 2 give 60001,
     * and a null setting or an out-of-range ordinal falls back to Dev.
     */
    public static int getCurrentRevenueAppId() {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getCurrentRevenueAppId"});
        RevenueAppid appId = RevenueAppid.Product;
        if (AppContext.getInstance().isDebuggable()) {
            Env.SvcSetting currentEnv = Env.getInstance().getSvcSetting();
            if (currentEnv != null) {
                appId = RevenueAppid.valueOf(currentEnv.ordinal());
            } else {
                appId = RevenueAppid.Dev;
            }
        }
        return appId.appId();
    }

    /**
     * Computed fresh on each call and sent as a field of family recharges.
     */
    public static int getCurrentUseChannelType() {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getCurrentUseChannelType"});
        return ChannelUtil.getChannelType(68);
    }

    public static void subscribeAppId() {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"subscribeAppId"});
        int appIds[] = new int[1];
        appIds[0] = getCurrentRevenueAppId();
        ServiceUtils.INSTANCE.subscribeAppIds(appIds);

    }

    /**
     * Builds the expand JSON for family recharges, omitting empty strings and coupon ids of zero
     * or less; orderId "A1", empty challenge fields and coupon 7 give
     * {"orderId":"A1","userCouponId":7}, and nothing qualifying gives "{}". All four arguments
     * must be non-null.
     */
    private String buildExpand(String orderId, String challengeState, String challengeToken, Long userCouponId) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getExpand", orderId, challengeState, challengeToken, userCouponId});
        JSONObject jSONObject = new JSONObject();
        try {
            if (!orderId.isEmpty()) {
                jSONObject.put("orderId", orderId);
            }
            if (!challengeState.isEmpty()) {
                jSONObject.put("challengeState", challengeState);
            }
            if (!challengeToken.isEmpty()) {
                jSONObject.put("challengeToken", challengeToken);
            }
            if (userCouponId > 0) {
                jSONObject.put("userCouponId", userCouponId);
            }
        } catch (JSONException e) {
            Logger.logException(this, e);
        }

        return jSONObject.toString();
    }

    /**
     * Success needs "result" equal to 1; a missing result reads as 0 and posts a failed
     * ChargeCurrencyResult with a null list. confList is read as text and handed to Gson even on
     * failure, and only malformed outer JSON is caught, in which case nothing is posted.
     */
    private void handleChargeCurrencyConfigRes(String json) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"handleChargeCurrencyConfigRes", json});
        List<ChargeCurrencyInfo> currencyInfoList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int result = jsonObject.optInt("result");
            int currencyType = jsonObject.optInt("currencyType");
            String confList = jsonObject.optString("confList");
            Type type = new TypeToken<List<ChargeCurrencyInfo>>() {
            }.getType();
            currencyInfoList = new Gson().fromJson(confList, type);
            ChargeCurrencyResult currencyResult;
            if (result == 1) {
                currencyResult = new ChargeCurrencyResult(true, currencyType, currencyInfoList);
            } else {
                currencyResult = new ChargeCurrencyResult(false, currencyType, null);
            }
            EventBus.getDefault().post(currencyResult);
        } catch (JSONException e) {
            Logger.logException(this, e);
        }
    }

    /**
     * Flag 1 parses resultStr as YYPayOrderInfo and posts a successful ChargeResult; any other
     * flag posts a failure with a null order without reading resultStr. Shared by protocol replies
     * and both family recharge callbacks.
     */
    private void handleChargeCurrencyRes(int resultFlag, String resultStr) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"handleChargeCurrencyRes", Integer.valueOf(resultFlag), resultStr});
        ChargeResult chargeResult;
        if (resultFlag == 1) {
            YYPayOrderInfo payOrderInfo = new Gson().fromJson(resultStr, YYPayOrderInfo.class);
            chargeResult = new ChargeResult(true, payOrderInfo);
        } else {
            chargeResult = new ChargeResult(false, null);
        }
        EventBus.getDefault().post(chargeResult);
    }

    /**
     * Any parse failure, including a null result reaching toString, is logged and no event is
     * posted.
     */
    private void handleFirstRechargeBanner(String json) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"handleFirstRechargeBanner", json});
        try {
            FirstRechargeBannerInfo firstRechargeBannerInfo = new Gson().fromJson(json, FirstRechargeBannerInfo.class);
            Logger.info("RevenueCoreYYPImpl", "handleFirstRechargeBanner: " + firstRechargeBannerInfo.toString());
            EventBus.getDefault().post(firstRechargeBannerInfo);
        } catch (Exception e) {
            Logger.error("RevenueCoreYYPImpl", "handleFirstRechargeBanner error: =" + e.getMessage());
        }
    }

    /**
     * Posts the parsed OrderStatusInfo as is; on any exception only an error is logged and no
     * event is posted.
     */
    private void handleOrderResultRes(String json) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"handleOrderResultRes", json});
        try {
            OrderStatusInfo orderStatusInfo = new Gson().fromJson(json, OrderStatusInfo.class);
            EventBus.getDefault().post(orderStatusInfo);
        } catch (Exception e) {
            Logger.error("RevenueCoreYYPImpl", "handleOrderResultRes error: =" + e.getMessage());
        }
    }

    /**
     * Switches on the cmd argument, which onDateReceive passes as revenueResponse.cmd; for 2022
     * the result flag decides success, and unlisted commands are dropped silently.
     */
    private void parsePayRes(int cmd, RevenueResponse revenueResponse) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"parsePayRes", Integer.valueOf(cmd), revenueResponse});
        Logger.info("RevenueCoreYYPImpl", "parsePayRes cmd=" + revenueResponse.cmd);
        switch (cmd) {
            case 2061:
                Logger.debug("RevenueCoreYYPImpl", "orderStatusResCmd :" + revenueResponse.content);
                this.handleOrderResultRes(revenueResponse.content);
                break;
            case 2071:
                Logger.debug("RevenueCoreYYPImpl", "getBannerConfigResCmd :" + revenueResponse.content);
                this.handleFirstRechargeBanner(revenueResponse.content);
                break;
            case 2022:
                Logger.debug("RevenueCoreYYPImpl", "handleChargeCurrencyRes:" + revenueResponse.content);
                this.handleChargeCurrencyRes(revenueResponse.result, revenueResponse.content);
                break;
            case 2021:
                Logger.debug("RevenueCoreYYPImpl", "getChargeCurrencyConfigResCmd:" + revenueResponse.content);
                this.handleChargeCurrencyConfigRes(revenueResponse.content);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the sid from the current top channel, or 0 when no ChannelInfo2 core is available,
     * then delegates to the full overload.
     */
    public void charge(long uid, int currencyType, String payChannel, String payMethod, String amount,
                       String chargeCurrencyConfigId, String hdid, String appFrom, String orderId,
                       String challengeState, String challengeToken, long java_family_id, long couponId) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"charge", Long.valueOf(uid), Integer.valueOf(currencyType), payChannel, payMethod, amount, chargeCurrencyConfigId, hdid, appFrom, orderId, challengeState, challengeToken, Long.valueOf(java_family_id), Long.valueOf(couponId)});
        ChannelInfo2 channelInfo2 = CoreManager.getCore(ChannelInfo2.class);
        long sid = channelInfo2 != null ? channelInfo2.getCurrentTopSid() : 0L;
        charge(uid, sid, currencyType, payChannel, payMethod, amount, chargeCurrencyConfigId, hdid, appFrom, orderId, challengeState, challengeToken, java_family_id, couponId);
    }

    /**
     * A non-zero family id selects the HTTP family recharge; otherwise a ChargeRequest packet is
     * sent and this method returns at once, with a ChargeResult posted only when a 2022 packet is
     * later handled in onDateReceive.
     */
    public void charge(long uid, long sid, int currencyType, String payChannel, String payMethod, String amount,
                       String chargeCurrencyConfigId, String hdid, String appFrom, String orderId,
                       String challengeState, String challengeToken, long java_family_id, long couponId) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"charge", Long.valueOf(uid), Long.valueOf(sid), Integer.valueOf(currencyType), payChannel, payMethod, amount, chargeCurrencyConfigId, hdid, appFrom, orderId, challengeState, challengeToken, Long.valueOf(java_family_id), Long.valueOf(couponId)});
        Logger.infoFormat("RevenueCoreYYPImpl", "send charge requestcharge() uid: %d,sid:%d currencyType: %d, payChannel: %s, payMethod: %s, amount: %s," +
                        "chargeCurrencyConfigId: %s, hdid: %s, appFrom: %s, familyId: %d",
                uid, sid, currencyType, payChannel, payMethod, amount, chargeCurrencyConfigId, hdid, appFrom, java_family_id);
        if (0 != java_family_id) {
            String appVer = AppVersionUtil.getVersion(AppContext.getInstance().getContext()).getVersionName();
            Logger.debug("RevenueCoreYYPImpl", "rechargeFamily=" + appVer);
            final String expand = buildExpand(orderId, challengeState, challengeToken, couponId);
            FamilyRechargeApi familyRechargeApi = HttpClient.getInstance().create(RechargeHostProvider.INSTANCE.getHost(), FamilyRechargeApi.class);
            // The amount string is scaled to hundredths: "12.5" becomes 1250, and digits past the
            // second decimal are dropped, so "1.005" becomes 100. A non-numeric amount throws
            // NumberFormatException here, before any request is made. The web token is read from
            // AuthManager at call time.
            familyRechargeApi.rechargeFamily(34, currencyType, new BigDecimal(amount).multiply(BigDecimal.valueOf(100)).longValue(),
                    java_family_id, payChannel, payMethod, getCurrentUseChannelType(), expand, AuthManager.getInstance().getWebToken(),
                    chargeCurrencyConfigId, appVer)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<okhttp3.ResponseBody>() {
                        // Runs on the Android main thread because of observeOn; any response body
                        // is passed on with flag 1, so the Gson parse in handleChargeCurrencyRes
                        // decides what the order info holds.
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            LogInjectManager.info("Inject_RevenueCoreYYPImpl$2", new Object[]{"accept", responseBody});
                            // Bytes are decoded with the platform default charset.
                            String body = new String(responseBody.bytes());
                            Logger.debug("RevenueCoreYYPImpl", "rechargeFamily=" + body);
                            handleChargeCurrencyRes(1, body);
                        }
                    }, new Consumer<Throwable>() {
                        // Network or HTTP errors end in a failed ChargeResult through flag 0, so
                        // listeners see one event type for both outcomes.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogInjectManager.info("Inject_RevenueCoreYYPImpl$3", new Object[]{"accept", throwable});
                            Logger.error("RevenueCoreYYPImpl", "rechargeFamily=" + throwable);
                            handleChargeCurrencyRes(0, "");
                        }
                    });
        } else {
            // Protocol path: couponId goes straight into the packet instead of an expand JSON, and
            // hdid and appFrom are sent too.
            RequestPacket request = new ChargeRequest(uid, sid, currencyType, payChannel, payMethod, amount,
                    chargeCurrencyConfigId, hdid, appFrom, orderId, challengeState, challengeToken, couponId);
            sendRequest(request);
        }
    }

    /**
     * Fire-and-forget; a reply is only acted on if it arrives as one of the commands parsePayRes
     * handles.
     */
    public void getChargeList(long uid, int currencyType) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getChargeList", Long.valueOf(uid), Integer.valueOf(currencyType)});
        Logger.infoFormat("RevenueCoreYYPImpl", "getChargeList() uid: %d, currencyType: %d", uid, currencyType);
        RequestPacket request = new ChargeListRequest(uid, currencyType);
        sendRequest(request);
    }

    public void getChargeOrderStatusRequest(long uid, String orderId, int currencyType) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getChargeOrderStatusRequest", Long.valueOf(uid), orderId, Integer.valueOf(currencyType)});
        RequestPacket request = new OrderStatusRequest(uid, orderId, currencyType);
        sendRequest(request);
    }

    /**
     * types must be non-null because its toString is logged before the request is built.
     */
    public void getFirstRechargeBannerConfig(long uid, int currencyType, List types) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getFirstRechargeBannerConfig", Long.valueOf(uid), Integer.valueOf(currencyType), types});
        Logger.infoFormat("RevenueCoreYYPImpl", "getFirstRechargeBannerConfig() uid: %d, currencyType: %d， types: %s", uid, currencyType, types.toString());
        RequestPacket request = new BannerConfigRequest(uid, currencyType, types);
        sendRequest(request);
    }

    /**
     * Same as the shorter overload but passes sid and ssid into the request.
     */
    public void getFirstRechargeBannerConfig(long uid, long sid, long ssid, int currencyType, List types) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"getFirstRechargeBannerConfig", Long.valueOf(uid), Long.valueOf(sid), Long.valueOf(ssid), Integer.valueOf(currencyType), types});
        Logger.infoFormat("RevenueCoreYYPImpl", "getFirstRechargeBannerConfig() uid: %d, sid: %d, ssid: %d, currencyType: %d， types: %s", uid, sid, ssid, currencyType, types.toString());
        RequestPacket request = new BannerConfigRequest(uid, sid, ssid, currencyType, types);
        sendRequest(request);
    }

    /**
     * Only logs; channel state changes have no effect on revenue requests here.
     */
    public void onChannelState(int state) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"onChannelState", Integer.valueOf(state)});

    }

    /**
     * The app id filter is recomputed for every packet, so a changed debug environment applies at
     * once; traceId is turned into text with the default charset only for the verbose log.
     */
    public void onDateReceive(int appId, byte[] data, byte[] traceId) {
        Logger.verbose("RevenueCoreYYPImpl", "onDateReceive traceId=%s", new String(traceId));
        // Only handle revenue packets addressed to the current revenue app id
        if (appId == getCurrentRevenueAppId()) {
            // A throwaway PacketReader peeks at the first int, which must match the fixed header
            // value; RevenueResponse then builds itself from the same full array.
            if ((new PacketReader(data)).readInt() == -254742173) {
                RevenueResponse revenueResponse = new RevenueResponse(data);
                parsePayRes(revenueResponse.cmd, revenueResponse);
            }
        }
    }

    /**
     * Only logs; the access point address is not used.
     */
    public void onServiceApIp(String serviceApIp) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"onServiceApIp", serviceApIp});

    }

    /**
     * Sends under the current revenue app id and the top channel sid, 0 when no ChannelInfo2 core
     * exists; the sid is narrowed to int for the send call.
     */
    public void sendRequest(RequestPacket packet) {
        LogInjectManager.info("Inject_RevenueCoreYYPImpl", new Object[]{"sendRequest", packet});
        ChannelInfo2 channelInfo2 = CoreManager.getCore(ChannelInfo2.class);
        long topSid = channelInfo2 != null ? channelInfo2.getCurrentTopSid() : 0L;
        ServiceUtils.INSTANCE.send(packet.marshall(), getCurrentRevenueAppId(), (int) topSid);
    }

    /**
     * Order matters: getCurrentRevenueAppId maps a service setting's ordinal to these constants by
     * position, so reordering changes the chosen app id. Dev and Test share 60001.
     */
    public enum RevenueAppid {
        Dev(60001),
        Product(30079),
        Test(60001),;

        /**
         * Overload beside the built-in valueOf(String) that takes a position: ordinal 1 gives
         * Product, while -1 or 3 log an error and return Dev, the first constant.
         */
        public static RevenueAppid valueOf(int ordinal) {
            LogInjectManager.info("Inject_RevenueCoreYYPImpl$RevenueAppid", new Object[]{"valueOf", Integer.valueOf(ordinal)});
            if (ordinal >= 0 && ordinal < values().length)
                return values()[ordinal];
            Logger.error("RevenueCoreYYPImpl", "valueOf() -> ordinal:" + ordinal);
            return values()[0];
        }

        private int appId;

        private RevenueAppid(int appId) {
            this.appId = appId;
        }

        public int appId() {
            LogInjectManager.info("Inject_RevenueCoreYYPImpl$RevenueAppid", new Object[]{"appId"});
            return this.appId;
        }
    }

}
