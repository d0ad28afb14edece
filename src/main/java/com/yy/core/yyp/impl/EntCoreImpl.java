/*
 * Sends request messages over a service channel and matches the responses back to their callers.
 * doSend checks the network and channel state and queues requests in pendingTasks while the
 * channel is not ready; onChannelState flushes that queue once the channel becomes ready.
 * Otherwise buildRequest serializes the packet, stores an EntContext in pendingContexts under the
 * packet's appData and posts a delayed timeout message. onDateReceive hands incoming data to
 * UnpackSvcDataV2 or UnpackSvcDataV3 on a background executor; these remove the matching context
 * and deliver the result to its Flowable emitter or as EventBus posts on the main thread. If the
 * timeout fires first, timeoutHandler removes the context and either resends through the retry
 * policy or reports a timeout; pendingContexts is the state these three paths share.
 */
package com.yy.core.yyp.impl;

import entcore.EntContext;
import protocol.ProtocolManager;

import protocol.BroMessage;
import entcore.EntClientConfig;
import entproto.EntRetryPolicy;

import broadcast.BroadcastArgs;
import entevent.EntDataEvent;
import entevent.EntErrorEvent;
import entevent.EntNotFoundEvent;
import entevent.EntResponseEvent;
import entevent.EntTimeoutEvent;
import entevent.SvcStateEvent;

import channel.ChannelInfo2;

import prefs.PreferenceHelper;

import watcher.RequestWatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.common.util.AppContext;
import com.yy.core.consts.Env;
import com.yy.core.yyp.ActivityServers;
import com.yy.core.yyp.base.EntCore;
import com.yy.core.yyp.base.IEntClient;
import com.yy.core.yyp.error.EntError;
import com.yy.core.yyp.error.EntNoConnectionError;
import com.yy.core.yyp.error.EntTimeoutError;
import com.yy.core.yyp.protos.PMobcli;
import com.yy.core.yyp.retry.DefaultRetryPolicy;
import com.yy.core.yyp.retry.RetryWithDefaultTimeout;
import com.yy.core.yyp.smart.SmartRsp;
import com.yy.core.yyp.smart.SmartRequest;
import com.yy.dreamer.h5protocolservice.H5Message;
import com.yy.mobile.EventBus;
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment;
import com.yy.mobile.dreamer.baseapi.model.store.UserState;
import com.yy.mobile.dreamer.baseapi.model.store.UserStore;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.sdkwrapper.valrelin.filter.FilterManager;
import com.yy.mobile.sdkwrapper.valrelin.filter.FilterRule;
import com.yy.mobile.sdkwrapper.valrelin.utils.ServiceUtils;
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcDataSender;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.SafeHandler;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.ProtoStream;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.CoreManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.json.JSONObject;

/**
 * Implements the sending API through EntCore and receives channel data and state through
 * DataReceiveListener, so a single instance owns both ends of every request.
 */
public class EntCoreImpl implements EntCore, DataReceiveListener {

    /**
     * Static, so it is shared by every instance and by the nested unpack runnables; it gates info
     * and debug logs only, while error and warn logs are always written.
     */
    private static boolean logEnabled = true;

    /**
     * Reads the service state at construction so that requests sent before the first
     * onChannelState callback are already queued or sent according to the real state.
     */
    public EntCoreImpl(EntClientConfig cfg) {

        svcConnectState = IEntClient.SvcConnectState.toSvcConnectState(ServiceSpi.INSTANCE.getService().getSvcState());
        Logger.debug(TAG, "init svc connect state = %s", svcConnectState);

        clientConfig = cfg;
        Logger.debug(TAG, "APPID %d", cfg.getAppId());

        ServiceUtils.INSTANCE.init(clientConfig.getAppId(),
                YypUtils.INSTANCE.createYypCacheBuilder());
    }

    /**
     * Installs a process-wide RxJava error handler only when none is set, so although doSend calls
     * this on every send it takes effect once. RxJava sends errors it cannot deliver, for example
     * to a cancelled subscriber, to this handler. Release builds only log them; debug builds pass
     * them to the current thread's uncaught handler so they surface as crashes.
     */
    private void initRxErrorHandler() {
        if(RxJavaPlugins.getErrorHandler() == null){
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogInjectManager.info("Inject_EntCoreImpl$3", new Object[]{"accept", throwable});
                    Logger.error(TAG, "catch RxJavaPlugins error again ", throwable);
                    if (AppContext.getInstance().isDebug()) {
                        final Thread thread = Thread.currentThread();
                        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
                        if (uncaughtExceptionHandler != null) {
                            uncaughtExceptionHandler.uncaughtException(thread, throwable);
                        }
                    }
                }

            });
        }
    }

    /**
     * Returns true only when filtering is enabled and some rule has the same appid and the same
     * max/min as the packet head. The packet is parsed only after a rule with a matching appid is
     * found, and one MobMessage object is reused for later rules. Example: with a rule for appid
     * 5, max 3 and min 7, a packet for appid 5 whose head is 3.7 is dropped, while 3.8 passes.
     */
    private final static boolean isFiltered(int appid, byte[] data) {
        if (FilterManager.INSTANCE.isEnabled()) {
            PMobcli.MobMessage protos = null;
            List<FilterRule> filterRules = FilterManager.INSTANCE.getRules();
            for (FilterRule rule : filterRules) {
                if (rule.getAppId() == appid) {
                    if (protos == null) protos = new PMobcli.MobMessage();
                    protos.unString(new ProtoStream(data));
                    if (rule.getMax() == protos.head.max.intValue()
                            && rule.getMin() == protos.head.min.intValue()) {
                        Logger.info(TAG, "filterData: find max.min=%d.%d", rule.getMax(), rule.getMin());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gives the static nested UnpackSvcDataV2 raw access to pendingContexts; that class casts the
     * values back to EntContext.
     */
    private Map getContextMap() {
        return pendingContexts;
    }

    /**
     * Drains the queue and adds the delays up, so each task runs after the sum of its own delay
     * and the delays of the tasks ahead of it. Example: tasks with delays 500, 0 and 0 run at 500,
     * 500 and 500 ms. The null check covers another thread emptying the deque between isEmpty and
     * poll.
     */
    private void flushPendingTasks() {
        long delay = 0;
        while (!pendingTasks.isEmpty()) {
            PendingTask task = pendingTasks.poll();
            if (task != null) {
                delay += task.getDelay();
                YYTaskExecutor.executeDelayed(task, delay);
            }
        }
    }

    /**
     * Does nothing for a null or empty key. The timeout message uses the context object as its
     * token, so removeCallbacksAndMessages(context) cancels the pending timeout before the map
     * entry goes; a response that arrives in time therefore stops the retry.
     */
    private void removeContext(String appData){
        if (appData == null || appData.length() <= 0) return;
        final EntContext context = pendingContexts.get(appData);
        if (context != null) {
            timeoutHandler.removeCallbacksAndMessages(context);
            Logger.info(TAG, "remove timeout check msg from handler,appData=%s", appData);
        }
        EntContext removedCtx = pendingContexts.remove(appData);

        if (logEnabled) {
            Logger.info(TAG, "EntContext removed from map?(%b), appData=%s", removedCtx != null,appData);
        }

    }

    /**
     * Starts the timeout clock for one sent packet, using the policy's current timeout as the
     * delay.
     */
    private void scheduleTimeout(EntContext returnContext, EntRetryPolicy retry, PMobcli.MobMessage sendSvcData) {

        if (retry == null) {
            retry = new DefaultRetryPolicy();
        }

        // the context is the message token, so removeContext can cancel the pending timeout
        Message msg = Message.obtain();
        returnContext.markSent();

        msg.obj = returnContext;
        timeoutHandler.sendMessageDelayed(msg, retry.getCurrentTimeout());
        // The key is the appData written into the packet head, which is the same key
        // UnpackSvcDataV2 and the timeout handler use to look the context up.
        pendingContexts.put(sendSvcData.head.getAppData(), returnContext);
    }

    /**
     * Returns a cold Flowable: doSend runs on each subscription, so every subscriber sends its own
     * request. The receiver completes it with onNext and onComplete, and timeoutHandler ends it
     * with onError when retries run out. Backpressure is DROP.
     */
    private Flowable createFlowable(Class respClazz, BroMessage req,EntRetryPolicy retry, Map headers) {
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter emitter) {
                LogInjectManager.info("Inject_EntCoreImpl$2", new Object[]{"subscribe", emitter});
                doSend(respClazz, req, emitter,retry, headers, 6);
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Builds the packet head from the request and the current user and device, nests the
     * serialized request as the body, and writes the whole packet into os, whose bytes the caller
     * sends. The context is registered and its timeout scheduled before the caller sends, so a
     * response cannot arrive before its context exists. Returns the packet so the caller can read
     * its appData.
     */
    private PMobcli.MobMessage buildRequest(Class respClazz, FlowableEmitter emitter, BroMessage req, ProtoStream os, Map customHeaders, long subSid, boolean filter, EntRetryPolicy retry) {
        PMobcli.MobMessage protos = new PMobcli.MobMessage();
        // Example: in the PreRelease service setting, a request whose max type is MAX_TYPE_PRODUCT
        // is sent with MAX_TYPE_PRE_RELEASE in the head, while every other max type is copied
        // unchanged.
        if (Env.getInstance().getSvcSetting() == Env.SvcSetting.PreRelease
                && req.getMaxType().intValue() == BroMessage.MAX_TYPE_PRODUCT.intValue()) {
            protos.head.max = new Uint16(BroMessage.MAX_TYPE_PRE_RELEASE.intValue());
        } else {
            protos.head.max = new Uint16(req.getMaxType().intValue());
        }
        protos.head.min = new Uint16(req.getMinType().intValue());
        protos.head.setSubSid(subSid);
        protos.head.fillUid();
        protos.head.fillAppData();
        protos.head.setTimeoutReceive(retry.timeoutReceive());
        protos.head.fillClientVersion();
        protos.head.fillDeviceInfo();
        protos.head.fillNetworkType();
        protos.head.fillChannel();
        protos.head.fillHdid();
        protos.head.fillUserInfo();


        // Custom headers are added first and the user's extra headers second, so on a duplicate
        // key the user's extra header wins.
        if (!StringUtils2.isEmpty(customHeaders)) {
            protos.head.headers.putAll(customHeaders);
        }
        if (!StringUtils2.isEmpty(((UserState) UserStore.INSTANCE.getState()).getExtraHeaders())) {
            protos.head.headers.putAll(((UserState) UserStore.INSTANCE.getState()).getExtraHeaders());
        }

        // doSend always passes false, so this extra is added only by callers that pass true.
        if (filter) {
            protos.head.putExtra("mobEchoApp", 1);
        }
        // The request is serialized on its own and stored as the packet body; UnpackSvcDataV2
        // reverses this by parsing protos.body into the response message.
        ProtoStream ucdpOs = new ProtoStream();
        req.toString(ucdpOs);
        protos.body = ucdpOs.toBytes();
        protos.toString(os);

        // The context keeps the packet, the policy and the original request, so timeoutHandler can
        // read the appData and resend the same request.
        EntContext returnContext = new EntContext(clientConfig, protos, retry,req);
        scheduleTimeout(returnContext, retry,protos);
        returnContext.setEmitter(emitter);
        returnContext.setClazz(respClazz);

        if (isTraceEnabled()) {
            long sendMax = req.getMaxType().longValue();
            long sendMin = req.getMinType().longValue();
            String sendAppData = protos.head.getAppData();
            Logger.trace(TAG, "Send entProtocol max=%d,min=%d,appData=%s,entProtocol=%s", sendMax, sendMin, sendAppData, req.getClass().getSimpleName());
        }
        // Debug builds only: stores the last header map in preferences.
        if (AppContext.getInstance().isDebug()) {
            PreferenceHelper.getInstance().putString("test_yyp_headers", protos.head.headers.toString());
        }
        return protos;
    }

    /**
     * If the policy throws EntError, this rethrows it to timeoutHandler, which treats it as the
     * final failure. Otherwise the policy's updated current timeout becomes the delay of the next
     * scheduleTimeout.
     */
    protected void retryRequest(EntRetryPolicy retry, EntError entError) {
        try {
            retry.retry(entError);
        } catch (EntError e) {
            throw e;
        }
        Logger.trace(TAG, "Retry timeout " + retry.getCurrentTimeout());
    }

    /**
     * Handles payloads from the V3 server, which are JSON objects with maxType, minType and body;
     * a missing type reads as 0 and a missing body as an empty string. It never signals an emitter
     * and only posts BroadcastArgs and EntDataEvent on the main thread. The whole JSON text serves
     * as the removeContext key and as the event payload.
     */
    static class UnpackSvcDataV3 implements Runnable {
        private EntCoreImpl owner;
        private byte[] data;
        private long appId;

        public UnpackSvcDataV3(EntCoreImpl owner, byte[] data, long appid) {
            this.owner = owner;
            this.data = data;
            this.appId = appid;
        }

        @Override
        public void run() {
            LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV3", new Object[]{"run"});
            try {
                // Decodes the bytes with the platform default charset.
                String json = new String(data);
                JSONObject object = new JSONObject(json);
                int max = object.optInt("maxType", 0);
                int min = object.optInt("minType", 0);
                String body = object.optString("body", "");
                ProtoStream os = new ProtoStream(body.getBytes());

                if (logEnabled) {
                    Logger.info("Corvin", "recv Resp,max.min=%d.%d,appData=%s,appid = %d,headkey = origin",
                            max, min, json, appId);
                }

                // When no protocol class is registered for the max/min, the data is logged and
                // dropped and nothing is posted.
                Class clazz = ProtocolManager.forConfig(owner.clientConfig).findProtocol(max, min);
                if (clazz == null) {
                    Logger.warn("Corvin", "OnSvcData ProtosMapper can't not find max %d min %d appdata %s appid %d", max, min, json, owner.clientConfig.getAppId());
                    return;
                }
                final BroMessage ucdp = (BroMessage) clazz.newInstance();
                // A SmartRsp receives the raw body JSON and the types; any other message parses
                // the body bytes as a protocol stream.
                if (ucdp instanceof SmartRsp) {
                    SmartRsp smartRsp = (SmartRsp) ucdp;
                    smartRsp.max = Uint32.toUInt(max);
                    smartRsp.min = Uint32.toUInt(min);
                    smartRsp.json = body;
                } else {
                    ucdp.unString(os);
                }
                owner.removeContext(json);

                if (!StringUtils2.isNullOrEmpty(json)) {
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV3",
                                    new Object[]{"lambda$run$0", ucdp, max, min, json});
                            EventBus.getDefault().post(new BroadcastArgs(ucdp));
                            EventBus.getDefault().post(new EntDataEvent(owner.clientConfig.getAppId(), max, min, json.getBytes()));
                        }
                    });
                }
            } catch (Throwable tr) {
                Logger.error("Corvin", "onSvcData error", tr);
            }
        }
    }

    /**
     * Handles binary packets. It parses the packet, finds the waiting context by appData, drops
     * late replies unless they are broadcasts, picks a response class, parses the body, removes
     * the context and delivers the result. Any exception is logged, and the context then stays
     * registered.
     */
    static class UnpackSvcDataV2 implements Runnable {
        private EntCoreImpl owner;
        private byte[] data;
        private long appId;

        public UnpackSvcDataV2(EntCoreImpl owner, byte[] data, long appid) {
            this.owner = owner;
            this.data = data;
            this.appId = appid;
        }

        @Override
        public void run() {
            LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV2", new Object[]{"run"});
            try {
                PMobcli.MobMessage protos = new PMobcli.MobMessage();
                protos.unString(new ProtoStream(data));

                BroMessage ucdp = null;

                ProtoStream os = new ProtoStream(protos.body);
                int max = protos.head.max.intValue();
                int min = protos.head.min.intValue();
                String appData = protos.head.getAppData();

                if (logEnabled) {
                    if (protos.head != null && protos.head.headers != null) {
                        Logger.info(TAG, "recv Resp,max.min=%d.%d,appData=%s,appid = %d,headkey = %s",
                                max, min, appData, appId, protos.head.headers.get(Uint16.toUInt(108)));
                    } else {
                        Logger.info(TAG, "recv Resp,max.min=%d.%d,appData=%s,appid = %d,headkey = origin",
                                max, min, appData, appId);
                    }
                }
                // A context is found only while its request is still waiting; once the timeout
                // handler or cancel has removed it, a reply carrying that appData is dropped
                // unless the head marks it as a broadcast.
                EntContext context = null;
                if (appData != null) {
                    context = (EntContext) owner.getContextMap().get(appData);
                    if (context != null) {
                        long recvTs = System.currentTimeMillis();
                        context.setRecvTime(recvTs);

                        if (logEnabled) {
                            Logger.info(TAG, "Resp OK,max.min=%d.%d,appData=%s", max, min, appData);
                        }
                    } else {
                        if (logEnabled) {
                            Logger.info(TAG, "Resp Timeout,max.min=%d.%d,appData=%s", max, min, appData);
                        }
                        if (!protos.head.isBroadcast()) {
                            Logger.trace(TAG, "Drop timeout message max=%d,min=%d,appdata=%s", max, min, appData);
                            return;
                        }
                    }
                } else {
                    if (logEnabled) {
                        Logger.warn(TAG, "recv Resp,max.min=%d.%d,appData=null", max, min);
                    }
                }

                // use the response class of the request only if it matches the received max/min
                if (context != null && context.getClazz() != null) {
                    // An H5Message response class is accepted whatever the received types are and
                    // is given the app id and the received max/min. Any other class is used only
                    // if its own types match. Example: a request that expects 3.2 but receives a
                    // 3.5 packet falls back to the registry lookup below.
                    BroMessage messsage = (BroMessage) context.getClazz().newInstance();
                    if (messsage instanceof H5Message) {
                        Logger.warn(TAG, "OnSvcData ProtosMapper to h5 max.min=%d.%d,appdata=%s,appid=%d", max, min, appData, owner.clientConfig.getAppId());
                        H5Message h5Message = (H5Message) messsage;
                        h5Message.setAppId(owner.clientConfig.getAppId());
                        h5Message.setMax(Uint32.toUInt(max));
                        h5Message.setMin(Uint32.toUInt(min));
                        ucdp = messsage;
                    } else {
                        if (messsage.getMaxType().intValue() == max && messsage.getMinType().intValue() == min) {
                            ucdp = messsage;
                        }
                    }
                }

                // For an unregistered max/min, the context is removed, which also cancels its
                // timeout, and EntNotFoundEvent is posted with the body bytes.
                if (ucdp == null) {
                    //生成messgaecase开始

                    Class clazz = ProtocolManager.forConfig(owner.clientConfig).findProtocol(max, min);
                    if (clazz == null) {
                        Logger.warn(TAG, "OnSvcData ProtosMapper can't not find max %d min %d appdata %s appid %d", max, min, appData, owner.clientConfig.getAppId());
                        owner.removeContext(appData);
                        EventBus.getDefault().post(new EntNotFoundEvent(owner.clientConfig.getAppId(), max, min, os.toBytes()));
                        return;
                    } else {
                        ucdp = (BroMessage) clazz.newInstance();
                    }
                    // The response class is generic, so it is told which max/min it holds.
                    if (ucdp instanceof SmartRsp) {
                        SmartRsp smartRsp = (SmartRsp) ucdp;
                        smartRsp.max = Uint32.toUInt(max);
                        smartRsp.min = Uint32.toUInt(min);
                    }
                    //生成messgaecase结束
                }

                // The body is parsed before the context is removed; if parsing throws, the catch
                // below leaves the context in place and the timeout later retries the request.
                ucdp.unString(os);
                owner.removeContext(appData);

                //对于无appData的广播消息，直接弹出
                if (StringUtils2.isNullOrEmpty(appData)) {
                    // Messages without appData are posted as both BroadcastArgs and EntDataEvent
                    // on the main thread, and no context is consulted.
                    final BroMessage ucdpArgs = ucdp;

                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV2",
                                    new Object[]{"lambda$run$0", ucdpArgs, max, min, os});
                            EventBus.getDefault().post(new BroadcastArgs(ucdpArgs));
                            EventBus.getDefault().post(new EntDataEvent(owner.clientConfig.getAppId(), max, min, os.toBytes()));
                        }
                    });

                    return;
                }

                final BroMessage ucdpArgs = ucdp;
                // A live emitter receives the response directly on this executor thread and no
                // event is posted. Without an emitter (the send path) or with a cancelled
                // subscriber, BroadcastArgs and then EntResponseEvent are posted as two separate
                // main-thread tasks.
                if (context != null) {
                    FlowableEmitter emitter = context.getEmitter();
                    if (emitter != null && !emitter.isCancelled()) {
                        context.getEmitter().onNext(ucdpArgs);
                        context.getEmitter().onComplete();
                        return;
                    } else {
                        final EntContext responseContext = context;
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV2",
                                        new Object[]{"lambda$run$1", ucdpArgs});
                                EventBus.getDefault().post(new BroadcastArgs(ucdpArgs));
                            }
                        });
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV2",
                                        new Object[]{"lambda$run$2", ucdpArgs, responseContext});
                                EventBus.getDefault().post(new EntResponseEvent(ucdpArgs, responseContext));
                            }
                        });
                    }
                } else {
                    // Here the appData had no waiting context and the packet is a broadcast, so it
                    // is published as BroadcastArgs only.
                    if (protos.head.isBroadcast()) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                LogInjectManager.info("Inject_EntCoreImpl$UnpackSvcDataV2",
                                        new Object[]{"lambda$run$3", ucdpArgs});
                                EventBus.getDefault().post(new BroadcastArgs(ucdpArgs));
                            }
                        });
                    }
                }

            } catch (Throwable tr) {
                Logger.error(TAG, "onSvcData error", tr);
            }
        }
    }


    /**
     * Runs on the main looper. Each message carries the EntContext of one sent packet and fires
     * when that packet's timeout expires.
     */
    private Handler timeoutHandler = new SafeHandler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            LogInjectManager.info("Inject_EntCoreImpl$1", new Object[]{"handleMessage", msg});
            super.handleMessage(msg);

            try {
                EntContext context = (EntContext) msg.obj;
                PMobcli.MobMessage protos = context.getPacket();
                EntRetryPolicy retry = context.getRetryPolicy();
                BroMessage entProtocol = context.getRequest();

                //判断pendingContexts中是否存在,如果不存在说明收到数据,应该停止
                EntContext ctx = pendingContexts.remove(protos.head.getAppData());
                // The context was already removed by a response or by cancel, so the timeout is
                // ignored.
                if (ctx == null) {
                    Logger.warn(TAG, "Can't find EntContext, maybe receive data before.");
                    return;
                }

                context.setRecvTime(System.currentTimeMillis());
                EntTimeoutError error = new EntTimeoutError(
                        "com.yy.core.yyp.error.EntTimeoutError_" + entProtocol.getMaxType().intValue() + "_" + entProtocol.getMinType().intValue());
                int currentTimeout = retry.getCurrentTimeout();
                try {
                    if (logEnabled) {
                        Logger.info(TAG, "Req max.min=%d.%d timeout,(%d)retry", entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue(), retry.getCurrentRetryCount());
                    }
                    // If the policy allows another attempt, the same request is resent to the same
                    // emitter with the same policy. The resend goes through buildRequest, so it
                    // gets a freshly built packet and context. Custom headers from the first call
                    // are not passed on, and maxRetry starts again at 6.
                    retryRequest(retry, error);
                    doSend(context.getClazz(), entProtocol, context.getEmitter(), retry, null, 6);
                } catch (EntError innerError) {
                    Logger.info(TAG, "Ent protocol max.min=%d.%d recv %dms timeout, context:%s,entProtocol: %s", entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue(),
                            currentTimeout, protos.head.getAppData(), entProtocol);
                    if (context.getEmitter() != null && !context.getEmitter().isCancelled()) {
                        try {
                            context.getEmitter().onError(error);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    } else {

                        EventBus.getDefault().post(new EntErrorEvent(entProtocol, error));
                        EventBus.getDefault().post(new EntTimeoutEvent(entProtocol, error, protos.head.getAppData()));
                    }
                }
            } catch (Throwable t) {
                Logger.error(TAG, "Handler timeout msg error.", t);
            }
        }
    };


    /**
     * The send overloads have no emitter, so responses reach listeners only as EntResponseEvent or
     * BroadcastArgs posts. The returned appData is the key for cancel. The result is null when the
     * request was queued or could not be sent.
     */
    @Override
    public String send(BroMessage ucdp) {
        return send(ucdp, new RetryWithDefaultTimeout(), null);
    }

    @Override
    public String send(BroMessage ucdp, EntRetryPolicy retry) {
        return send(ucdp, retry, null);
    }

    public String send(BroMessage reqMessage, EntRetryPolicy retry, Map customHeaders) {
        return doSend(null, reqMessage, null, retry, customHeaders, 6);
    }

    /**
     * Nothing is sent until the returned Flowable is subscribed.
     */
    @Override
    public Flowable sendAsFlowable(Class respClazz, BroMessage reqMessage) {
        return sendAsFlowable(respClazz, reqMessage, new RetryWithDefaultTimeout());
    }

    public Flowable sendAsFlowable(Class respClazz, BroMessage reqMessage, EntRetryPolicy retry) {
        return sendAsFlowable(respClazz, reqMessage, retry, null);
    }

    public Flowable sendAsFlowable(Class respClazz, BroMessage reqMessage, EntRetryPolicy retry, Map customHeaders) {
        return createFlowable(respClazz, reqMessage, retry, customHeaders);
    }

    /**
     * Always false here, so the trace logging in buildRequest runs only in a subclass that
     * overrides this.
     */
    public boolean isTraceEnabled() {
        return false;
    }

    /**
     * Returns the appData of the sent packet. It returns null with no network, when the request is
     * queued because the channel is not ready, or when any exception is thrown. Within this method
     * maxRetry is only logged and decremented in the queued task.
     */
    public String doSend(Class respClazz, BroMessage reqMessage, FlowableEmitter emitter, EntRetryPolicy retry, Map customHeaders, final int maxRetry) {
        try {
            initRxErrorHandler();

            final int max = reqMessage.getMaxType().intValue();
            final int min = reqMessage.getMinType().intValue();

            if (AppContext.getInstance().isDebug()) {
                String headKey = "original";
                if (customHeaders != null && customHeaders.containsKey(Uint16.toUInt(108)) && customHeaders.get(Uint16.toUInt(108)) != null) {
                    headKey = (String) customHeaders.get(Uint16.toUInt(108));
                }
                Logger.info(TAG, "send Ent ProReq,max.min=%d.%d ,headkey = %s", max, min, headKey);
            }

            // With no network the request fails at once and is not queued: a live subscriber gets
            // onError, otherwise EntErrorEvent is posted.
            if (!ActivityUtil.isNetworkAvailable(AppContext.getInstance().getContext())) {
                Logger.error(TAG, "EntCore send message,network not available!");
                EntError error = new EntNoConnectionError("network not available");
                if (emitter != null && !emitter.isCancelled()) {
                    try {
                        emitter.onError(error);
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                } else {
                    EventBus.getDefault().post(new EntErrorEvent(reqMessage, error));
                }
                return null;
            }

            if (svcConnectState != IEntClient.SvcConnectState.STATE_READY) {

                // queue the request until the service channel is ready; a repeated request is delayed further
                Logger.warn(TAG, "SvcConnect not ready,state=%d", svcConnectState.ordinal());
                // Only the most recently queued task is compared. Example: two requests for 3.2
                // sent while the channel is not ready set the first task's delay to 500, and
                // because flushPendingTasks adds the delays up, the second task runs no earlier
                // than 500 ms after the flush.
                PendingTask task = pendingTasks.peekLast();
                if (task != null && task.getMax() == max && task.getMin() == min) {
                    Logger.warn(TAG, "has same task,should be delay++");
                    task.setDelay(500);
                }

                pendingTasks.addLast(new PendingTask(max, min) {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_EntCoreImpl$4", new Object[]{"run"});
                        if (logEnabled) {
                            Logger.debug(TAG, "SvcConnect not ready, retry req(maxRetry=%d),max.min=%d.%d,delay=%d", maxRetry, max, min, getDelay());
                        }
                        // Re-enters doSend when the queued task runs; if the channel has dropped
                        // again, the request is queued once more.
                        doSend(respClazz, reqMessage, emitter, retry, customHeaders, maxRetry - 1);
                    }
                });

                return null;
            }

            // The channel ids stay 0 when no ChannelInfo2 core exists. The sub id goes into the
            // packet head and the top id goes to the sender.
            ProtoStream yyStream = new ProtoStream();
            long top = 0;
            long sub = 0;

            ChannelInfo2 channelInfo = (ChannelInfo2) CoreManager.getCore(ChannelInfo2.class);
            if (channelInfo != null) {
                top = channelInfo.getCurrentTopSid();
                sub = channelInfo.getCurrentSubSid();
            }

            // When the caller supplies a map, that map itself receives the host header.
            Map headers = customHeaders;
            if (customHeaders == null) {
                headers = new HashMap();
            }

            headers.put(Uint16.toUInt(1001), ApiEnvironment.getInstance().hostName());

            PMobcli.MobMessage sendSvcData = buildRequest(respClazz, emitter, reqMessage, yyStream, headers, sub, false, retry);

            // The appData is returned to the caller as its cancel key.
            String edata = sendSvcData.head.getAppData();
            if (AppContext.getInstance().isDebug()) {
                String smartPayLoad = null;
                if (reqMessage instanceof SmartRequest) {
                    SmartRequest smartreq = (SmartRequest)reqMessage;
                    smartPayLoad = smartreq.getJson();
                }

                ((RequestWatcher) DartsApi.getDartsNullable(RequestWatcher.class)).watchRequest(clientConfig.getAppId(), 0, max, min, "", edata, yyStream.toBytes().length, smartPayLoad);
            }

            // Called for every packet that reaches this point, before the bytes are handed to the
            // sender.
            YypUtils.INSTANCE.reportDuplicate(
                    this.clientConfig.getAppId(),
                    sendSvcData
            );

            // The send state is only logged; the appData is returned whatever its value.
            int state = SvcDataSender.INSTANCE.send(yyStream.toBytes(),
                    clientConfig.getAppId(), top);

            if (logEnabled) {
                Logger.info(TAG, "send Ent state=%d,max.min=%d.%d", state, max, min);
            }
            return edata;
        } catch (Throwable exception) {
            Logger.error(TAG, "Send ent protocol error", exception);
        }
        return null;
    }

    /**
     * Removes the context and its pending timeout. No emitter is signalled, and a later reply with
     * this key is dropped unless it is a broadcast.
     */
    public void cancel(String key) {
        removeContext(key);
    }

    @Override
    public void release() {

    }

    public IEntClient.SvcConnectState getSvcConnectState() {
        return svcConnectState;
    }

    /**
     * Every state change is posted as SvcStateEvent, and a change to READY first starts the queued
     * requests.
     */
    public void onChannelState(int state) {
        Logger.debug(TAG, "SvcEvent.ETSvcChannelState=" + state);
        //Svc状态变化
        svcConnectState = IEntClient.SvcConnectState.toSvcConnectState(state);
        if (svcConnectState == IEntClient.SvcConnectState.STATE_READY) {
            Logger.debug(TAG, "onSvcChannelState ready pengding task size=" + pendingTasks.size());
            flushPendingTasks();
        }

        EventBus.getDefault().post(new SvcStateEvent(svcConnectState));
    }

    /**
     * Filtering is checked before the appid, so filter rules apply to data for any appid. Only
     * headdata is unpacked. The unpacker is chosen by comparing clientConfig with V3_SERVER by
     * identity.
     */
    public void onDateReceive(int appid, byte[] headdata, byte[] bodydata) {

        if (isFiltered(appid, headdata)) {
            Logger.info(TAG, "onDateReceive appid=%d,filter success!", appid);
            return;
        }
        if (appid != clientConfig.getAppId()) {
            return;
        }
        // the V3 server delivers JSON payloads, all others the binary packet
        YYTaskExecutor.execute(
                clientConfig == ActivityServers.V3_SERVER
                        ? new UnpackSvcDataV3(this, headdata, appid)
                        : new UnpackSvcDataV2(this, headdata, appid));
    }

    /**
     * Only logs the access point address.
     */
    public void onServiceApIp(String apIp) {
        Logger.info(TAG, "onServiceApIp:%s", apIp);
    }

    /**
     * Written by onChannelState and read by doSend to decide between sending and queueing.
     */
    protected IEntClient.SvcConnectState svcConnectState;

    /**
     * Maps appData to the context of a request awaiting its response. It is concurrent because the
     * executor threads remove entries on receipt while the main-thread timeout handler removes
     * them on expiry.
     */
    protected Map<String, EntContext> pendingContexts = new ConcurrentHashMap<>();
    /**
     * A FIFO of requests held until the channel is READY; peekLast is used to spot back-to-back
     * duplicates.
     */
    private ConcurrentLinkedDeque<PendingTask> pendingTasks = new ConcurrentLinkedDeque<>();
    /**
     * Supplies the app id used for filtering, sending and events, and selects the unpacker in
     * onDateReceive.
     */
    protected EntClientConfig clientConfig;

    private static final String TAG = "EntCoreImpl";
}
