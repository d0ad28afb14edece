/*
 * Keeps a single coordinator that learns which log time ranges the server wants uploaded and runs
 * those uploads one at a time. Work arrives three ways: a server notify packet, the reply to the
 * status request sent after login, or the persisted list reloaded from a local file. Each path
 * ends in startUpload, which builds a LogUploadRequest and puts it in a priority queue. When a
 * request reports back through uploadResponseListener, its record is dropped from
 * pendingUploadInfos, the list is saved again, and processNextUpload starts the head of the queue.
 * pendingUploadInfos is shared by all three paths and is used to skip time ranges that are already
 * known.
 */
package com.yy.mobile.logupload;

import packet.ProtocolPacket;

import protocol.ProtocolMessage;

import login.LoginEvent;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.util.ApplicationHolder;
import com.yy.core.base.CoreBaseClient;
import com.yy.core.network.IConnectivityClient;
import com.yy.core.yyp.retry.RetryPolicy;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.mobile.file.FileErrorListener;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileSuccessListener;
import com.yy.mobile.file.data.DefaultFileLocation;
import com.yy.mobile.file.data.FileLocation;
import com.yy.mobile.file.data.FileReadRequest;
import com.yy.mobile.file.data.FileWriteRequest;
import com.yy.mobile.file.data.FileWriteResult;
import com.yy.mobile.util.AppInfoUtil;
import com.yy.mobile.util.AppVersionUtil;
import com.yy.mobile.util.ConnectivityChecker;
import com.yy.mobile.util.MainThreadHandler;
import com.yy.mobile.util.ParamUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streambase.utils.NetworkUtils;

/**
 * 基于sniper的日志扑捉服务注册
 * <p/>
 * 0.直接请求服务器状态
 * 1.接收服务器通知
 * 2.上传日志，并通知
 */
public class LogUploadCoreImpl extends CoreBaseClient implements LogUploadController, IConnectivityClient, EventCompat {
    /**
     * Lazily created singleton; getInstance is the only place that assigns it.
     */
    private static LogUploadCoreImpl instance;
    /**
     * Created once on first bind and reused, so onEventUnBind can unbind the same binder.
     */
    private EventBinder eventBinder;

    /**
     * Holds every upload request that has been started or is waiting. No comparator is passed, so
     * the order comes from the requests' own natural ordering. 32 is only the starting capacity of
     * this unbounded queue.
     */
    protected final PriorityBlockingQueue uploadRequestQueue = new PriorityBlockingQueue(
            32);

    /**
     * Source of per-request sequence numbers. It starts at 0, so the first number handed out is 1.
     */
    protected AtomicInteger sequenceNumber = new AtomicInteger();

    /**
     * Upload records that are waiting or were interrupted. It is mirrored to
     * localLogUploadInfoFile by saveUploadRequestInfo and rebuilt from it by
     * loadUploadRequestInfo. Duplicate checks on it use UploadBS2Info.equals.
     */
    protected List pendingUploadInfos = new ArrayList<>();

    /**
     * Persisted list location: folder "Dreamer/fd" (joined with the platform separator) and file
     * name "LocalLogUploadInfo".
     */
    protected FileLocation localLogUploadInfoFile = new DefaultFileLocation("Dreamer"
            + File.separator + "fd", "LocalLogUploadInfo");

    protected JSONObject requestOtherInfo;

    /**
     * 消息处理Handler
     */
    protected Handler handler;

    /**
     * Order matters: events are bound and protocols registered before any packet can be
     * dispatched. The main-looper handler is later passed to every LogUploadRequest.
     */
    private LogUploadCoreImpl() {
        onEventBind();
        LogUploadProtocol.registerProtocols();
        handler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static LogUploadCoreImpl getInstance() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"newInstance"});
        if (instance == null) {
            instance = new LogUploadCoreImpl();
        }
        return instance;
    }

    /**
     * Each call returns a new increasing value. Once past Integer.MAX_VALUE, incrementAndGet wraps
     * to Integer.MIN_VALUE.
     */
    public int getSequenceNumber() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"getSequenceNumber"});
        return sequenceNumber.incrementAndGet();
    }


    /**
     * Calls quitUpload on every queued request. Records that are already persisted and are not
     * feedback uploads are added to pendingUploadInfos, and the list is then written to disk so
     * the uploads can be picked up again by resumeUpload or the next login.
     */
    @Override
    public void cancelUpload() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"cancelUpload"});
        Logger.info("LogUploadCoreImpl-1", "jdoe-cancelUpload mCurrentUploadRequestQueue size = " + uploadRequestQueue.size());
        if (!uploadRequestQueue.isEmpty()) {
            // A PriorityBlockingQueue iterator is weakly consistent and does not follow priority
            // order, so requests are visited in no set order.
            Iterator iterator = uploadRequestQueue.iterator();
            while (iterator.hasNext()) {
                IUploadBS2Request requset = (IUploadBS2Request) iterator.next();
                if (null != requset) {
                    requset.quitUpload();
                    LogUploadRequest logUploadRequest = (LogUploadRequest) requset;
                    UploadBS2Info requestInfo = logUploadRequest.requestContext.uploadInfo;
                    Logger.debug("LogUploadCoreImpl-1", "jdoe-cancelUpload() requestInfo = " + requestInfo);
                    if (null != requestInfo && null != logUploadRequest.requestContext) {
                        UploadPersistState persistState = logUploadRequest.requestContext.persistState;
                        // Feedback uploads are never kept for resumption here. The contains check
                        // stops the same record from being added twice when several requests share
                        // equal info.
                        if (null != persistState && persistState.mIsPersisted
                                && !requestInfo.isFeedBack && !pendingUploadInfos.contains(requestInfo)) {
                            pendingUploadInfos.add(requestInfo);
                        }
                    }
                }
            }
        }
        // Runs even when the queue is empty, so the file is rewritten with the current pending
        // list every time.
        saveUploadRequestInfo();
    }


    /**
     * Acknowledges a server notify by its session id. onLogCollectNotify calls it as soon as a
     * non-empty session id is found, before the time range is checked.
     */
    @Override
    public void doPMobLogCollectNotifyAckReq(String sessionid) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"doPMobLogCollectNotifyAckReq", sessionid});
        LogUploadProtocol.PMobLogCollectNotifyAckReq pMobLogCollectNotifyAckReq = new LogUploadProtocol.PMobLogCollectNotifyAckReq();
        pMobLogCollectNotifyAckReq.sessionId = sessionid;
        // Uses the same RetryPolicy arguments (15 * 1000, 2, 0.5f) as the status and upload-result
        // requests.
        sendRequest(pMobLogCollectNotifyAckReq, new RetryPolicy(15 * 1000, 2, 0.5f));
    }

    /**
     * Asks the server which log ranges it wants. The payload is a JSON object holding only the
     * device id under "hdid". If the put fails, "{}" is sent instead.
     */
    @Override
    public void doPMobLogCollectStatusReq() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"doPMobLogCollectStatusReq"});
        LogUploadProtocol.PMobLogCollectStatusReq pMobLogCollectStatusReq = new LogUploadProtocol.PMobLogCollectStatusReq();
        JSONObject object = new JSONObject();
        String uuid = null;
        try {
            uuid = WellatoSDK._s()._g(ApplicationHolder.getInstance().getContext());
            object.put("hdid", uuid);
        } catch (JSONException e) {
            Logger.debug("LogUploadCoreImpl-1", "error:" + e.toString());
        }
        // The payload is serialized even when building the JSON failed, so a request is always
        // sent.
        pMobLogCollectStatusReq.payload = object.toString();
        Logger.info("LogUploadCoreImpl-1", "doPMobLogCollectStatusReq " + object.toString());
        sendRequest(pMobLogCollectStatusReq, new RetryPolicy(15 * 1000, 2, 0.5f));
    }

    /**
     * Reports an upload result to the server. Each of logurl, sessionid and status is set only
     * when it is non-empty. Otherwise that field keeps its default in the request object.
     */
    @Override
    public void doPMobLogCollectUploadReq(String sessionid, String logurl, String status) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"doPMobLogCollectUploadReq", sessionid, logurl, status});
        Logger.info("LogUploadCoreImpl-1", "jdoe-doPMobLogCollectUploadReq sessionid = " + sessionid + " url = " + logurl + " status = " + status);
        LogUploadProtocol.PMobLogCollectUploadReq pMobLogCollectUploadReq = new LogUploadProtocol.PMobLogCollectUploadReq();
        if (!StringUtils.isEmpty(logurl)) {
            pMobLogCollectUploadReq.logUrl = logurl;
        }

        if (!StringUtils.isEmpty(sessionid)) {
            pMobLogCollectUploadReq.sessionId = ParamUtils.parseSessionId(sessionid);
        }

        if (!StringUtils.isEmpty(status)) {
            pMobLogCollectUploadReq.status = ParamUtils.parseStatus(status);
        }

        // Device and app details go in extJson as JSON. When getUserInfo fails and returns null,
        // extJson is simply left unset.
        UploadUserInfo uploadInfo = getUserInfo();
        if (null != uploadInfo) {
            String extJson = JsonParser.toJson(uploadInfo);
            pMobLogCollectUploadReq.extJson = extJson;
        }
        Logger.info("LogUploadCoreImpl-1", "jdoe-doPMobLogCollectUploadReq req = " + pMobLogCollectUploadReq);
        sendRequest(pMobLogCollectUploadReq, new RetryPolicy(15 * 1000, 2, 0.5f));
    }

    @Override
    public JSONObject getRequestOtherInfo() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"getRequestOtherInfo"});
        return requestOtherInfo;
    }

    /**
     * Only logs. A change to any state other than NetworkUnavailable produces an extra info line,
     * but no upload is started or resumed.
     */
    @Override
    public void onConnectivityChange(NetworkUtils.ConnectivityState previousState, NetworkUtils.ConnectivityState currentState) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onConnectivityChange", previousState, currentState});
        Logger.debug("LogUploadCoreImpl-1", "jdoe-LogUploadCoreImpl onConnectivityChange previousState="
                + previousState + ",currentState=" + currentState);
        if (previousState != currentState && currentState != NetworkUtils.ConnectivityState.NetworkUnavailable) {
            Logger.info("LogUploadCoreImpl-1", "onConnectivityChange ");
        }
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onEventBind"});
        // bindEvent(this) runs on every call, even when the binder already exists.
        if (null == eventBinder) eventBinder = new LogCollectEventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onEventUnBind"});
        if (null != eventBinder) eventBinder.unBindEvent();
    }

    /**
     * Handles a notify given as a string map. The session id is acked first. The upload starts
     * only when the map has "start" and "end" and the session id was non-empty.
     */
    public void onLogCollectNotify(Map extendInfo) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onLogCollectNotify", extendInfo});
        Logger.info("LogUploadCoreImpl-1", "jdoe-onLogCollectNotify extendInfo = " + extendInfo);
        // Stays empty unless the map carries a non-empty "sessionid". That empty value later
        // decides which error is logged.
        String sessionid = "";
        if (extendInfo.containsKey("sessionid")
                && !StringUtils.isEmpty((CharSequence) extendInfo.get("sessionid"))) {
            sessionid = (String) extendInfo.get("sessionid");
            doPMobLogCollectNotifyAckReq(sessionid);
        }

        // Reused as the log message. The first text means start or end is missing. It is replaced
        // below when both are present but the session id is empty.
        String timeout = "jdoe-onLogCollectNotify extendInfo format wrong";
        if (!extendInfo.isEmpty()
                && extendInfo.containsKey("start")
                && extendInfo.containsKey("end")) {
            String startLogTime = (String) extendInfo.get("start");
            String endLogTime = (String) extendInfo.get("end");
            String needUploadApk = (String) extendInfo.get("needUploadApk");
            if (!StringUtils.isEmpty(sessionid)) {
                UploadBS2Info requestInfo = new UploadBS2Info(startLogTime, endLogTime);
                // Skips ranges already waiting in pendingUploadInfos, matched through
                // UploadBS2Info(start, end) equality. The method returns either way, so no error
                // is logged for a duplicate.
                if (!pendingUploadInfos.contains(requestInfo)) {
                    // needUploadApk maps to true only for the exact string "1". For example, "0",
                    // "true" or null all give false.
                    startUpload(new UploadRequestInfo(startLogTime, endLogTime, sessionid, "1".equals(needUploadApk) ? true : false));
                }
                return;
            }

            timeout = "jdoe-onLogCollectNotify formatTimeOutPut wrong";
        }
        Logger.error("LogUploadCoreImpl-1", timeout);
    }

    /**
     * Handles the status reply. Only resultCode 0 with a non-empty list starts work. Each entry is
     * checked against pendingUploadInfos the same way as a notify, but no ack is sent for these.
     */
    public void onLogCollectStatusResult(int resultCode, List<LogEntity> resultData) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onLogCollectStatusResult", new Integer(resultCode), resultData});
        Logger.info("LogUploadCoreImpl-1", "jdoe-onLogCollectStatusResult result = " + resultCode + " content = " + resultData);
        if (resultCode == 0 && !StringUtils.isListEmpty(resultData)) {
            for (final LogEntity logEntity : resultData) {
                // Session id and needUploadApk go through String.valueOf so they can be compared
                // as strings. An entity value of 1 becomes "1" and turns on the APK upload flag.
                String sessionid = String.valueOf(logEntity.sessionid);
                String start = logEntity.start;
                String end = logEntity.end;
                String needUploadApk = String.valueOf(logEntity.needUploadApk);
                UploadBS2Info requestInfo = new UploadBS2Info(start, end);
                if (!pendingUploadInfos.contains(requestInfo)) {
                    startUpload(new UploadRequestInfo(start, end, sessionid, "1".equals(needUploadApk) ? true : false));
                }
            }
        }
    }

    /**
     * The persisted list is reloaded before the server is asked, so matching ranges in the reply
     * can be skipped once the read has filled pendingUploadInfos.
     */
    public void onLoginSucceed(LoginEvent loginEvent) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onLoginSucceed", loginEvent});
        Logger.info("LogUploadCoreImpl-1", "jdoe-onLoginSucceed userId = " + loginEvent.getUserId());
        loadUploadRequestInfo();
        doPMobLogCollectStatusReq();
    }

    /**
     * Dispatches incoming packets. Packets with no message, or with a max type other than this
     * service's id, are ignored. Among this service's min types, only notify and status replies
     * lead to work. Upload and ack replies are only logged.
     */
    public void onReceive(ProtocolPacket packet) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"onReceive", packet});
        ProtocolMessage message = packet.getMessage();
        if (message == null) return;
        Uint32 maxType = message.getMaxType();
        if (maxType.equals(LogUploadProtocol.ServiceIds.SERVICE_ID)) {
            Uint32 msgType = message.getMinType();
            if (msgType.equals(LogUploadProtocol.PMobLogCollectNotify.MIN_TYPE)) {
                LogUploadProtocol.PMobLogCollectNotify _notify = (LogUploadProtocol.PMobLogCollectNotify) message;
                Logger.info("LogUploadCoreImpl-1", "jdoe-onReceive:PMobLogCollectNotify: rsp = " + _notify.toString());
                // Repacks the notify fields as strings so it goes through the same path as a
                // map-based notify. For example, a numeric session id 42 becomes "42".
                Map extendInfo = new HashMap();
                extendInfo.put("sessionid", String.valueOf(_notify.sessionid));
                extendInfo.put("start", _notify.start);
                extendInfo.put("end", _notify.end);
                extendInfo.put("needUploadApk", String.valueOf(_notify.needUploadApk));
                onLogCollectNotify(extendInfo);
            } else if (msgType.equals(LogUploadProtocol.PMobLogCollectStatusRsp.MIN_TYPE)) {
                LogUploadProtocol.PMobLogCollectStatusRsp statusRsp = (LogUploadProtocol.PMobLogCollectStatusRsp) message;
                Logger.info("LogUploadCoreImpl-1", "jdoe-onReceive:PMobLogCollectStatusRsp: rsp = " + statusRsp.toString());
                PMobLogCollectStatusRspEntity rspEntity = statusRsp.entity;
                // Passes the entity's result code and list straight through. An empty or null list
                // starts nothing.
                onLogCollectStatusResult(rspEntity.result, rspEntity.datas);
            } else if (msgType.equals(LogUploadProtocol.PMobLogCollectUploadRsp.MIN_TYPE)) {
                LogUploadProtocol.PMobLogCollectUploadRsp uploadRsp = (LogUploadProtocol.PMobLogCollectUploadRsp) message;
                Logger.info("LogUploadCoreImpl-1", "jdoe-onReceive:PMobLogCollectUploadRsp: rsp = " + uploadRsp.toString());
            } else if (msgType.equals(LogUploadProtocol.PMobLogCollectNotifyAckRsp.MIN_TYPE)) {
                LogUploadProtocol.PMobLogCollectNotifyAckRsp notifyAckRsp = (LogUploadProtocol.PMobLogCollectNotifyAckRsp) message;
                Logger.info("LogUploadCoreImpl-1", "jdoe-onReceive:PMobLogCollectNotifyAckRsp: rsp = " + notifyAckRsp.toString());
            }
        }
    }

    /**
     * Advances the queue by looking at its head. A head whose info state is 9 or -6 is removed,
     * and the method calls itself to look at the next one. Any other head, or one without info,
     * has startUpload called. An empty queue does nothing.
     */
    private void processNextUpload() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"uploadResponseQueue"});
        Logger.info("LogUploadCoreImpl-1", "jdoe-uploadResponseQueue mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
        if (!uploadRequestQueue.isEmpty()) {
            try {
                // peek leaves the head in the queue, so a head that is started stays queued until
                // a later pass removes it by state.
                IUploadBS2Request peeked = (IUploadBS2Request) uploadRequestQueue.peek();
                if (peeked != null) {
                    LogUploadRequest logRequest = (LogUploadRequest) peeked;
                    UploadBS2Info requestInfo = logRequest.requestContext.uploadInfo;
                    if (null != requestInfo) {
                        int state = requestInfo.uploadState;
                        // finished or paused requests are dropped from the head of the queue
                        if (9 == state || -6 == state) {
                            // take runs only after isEmpty returned false, so it returns the head
                            // at once. Any InterruptedException is logged and the pass stops.
                            uploadRequestQueue.take();
                            processNextUpload();
                        } else {
                            // startUpload is called on the head even when it may already be
                            // running. Repeat calls are left to LogUploadRequest to handle.
                            peeked.startUpload();
                        }
                    } else {
                        peeked.startUpload();
                    }
                }
                Logger.info("LogUploadCoreImpl-1", "jdoe-uploadResponseHandle mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
            } catch (InterruptedException e) {
                Logger.error("LogUploadCoreImpl-1", "jdoe-uploadResponseResult InterruptedException e = " + e);
            }
        }
    }

    /**
     * 处理上传请求
     */
    @Override
    public void startUpload(UploadRequestInfo uploadRequestInfo) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"startUpload", uploadRequestInfo});
        if (null == uploadRequestInfo) {
            Logger.info("LogUploadCoreImpl-1", "jdoe-startUpload requestInfo is null");
            return;
        }
        Logger.info("LogUploadCoreImpl-1", "jdoe-startUpload requestInfo = " + uploadRequestInfo + " mCurrentUploadRequestQueue.size()= " + uploadRequestQueue.size());
        // Every request posts its results through the main-thread handler built in the
        // constructor.
        LogUploadRequest logUploadRequest = new LogUploadRequest(handler);
        // Feedback uploads get HIGH priority, and the sequence number is set before the request is
        // offered. This way both are in place when the queue orders it on insertion.
        if (uploadRequestInfo.mIsFeedBack) {
            logUploadRequest.setPriority(IUploadBS2Request.Priority.HIGH);
        }
        logUploadRequest.setSequence(getSequenceNumber());
        logUploadRequest.initRequestUpload(uploadRequestInfo);
        logUploadRequest.setResponseResultListener(uploadResponseListener);
        // With an empty queue, nothing else is running, so this request starts at once. It is
        // still offered below and stays at the head until processNextUpload removes it by state.
        if (uploadRequestQueue.isEmpty()) {
            logUploadRequest.startUpload();
        }

        // contains depends on LogUploadRequest.equals. With a fresh object each time, a request is
        // skipped only if an equal one is already queued.
        if (!uploadRequestQueue.contains(logUploadRequest)) {
            uploadRequestQueue.offer(logUploadRequest);
        }
        Logger.info("LogUploadCoreImpl-1", "jdoe-startUpload mCurrentUploadRequestQueue.size()= " + uploadRequestQueue.size());
    }

    /**
     * Called when a request reports a result. Its info is removed from the pending list, the file
     * is rewritten only when something was actually removed, and then the queue moves on.
     */
    UploadResponseListener uploadResponseListener = new UploadResponseListener() {
        @Override
        public void uploadResponseResult(UploadResponse response) {
            LogInjectManager.info("Inject_LogUploadCoreImpl$1", new Object[]{"uploadResponseResult", response});
            if (!StringUtils.isListEmpty(pendingUploadInfos)) {
                // remove(Object) drops the first record equal to response.uploadInfo and returns
                // false when none matches. For example, a feedback upload that was never persisted
                // causes no write.
                if (pendingUploadInfos.remove(response.uploadInfo)) {
                    saveUploadRequestInfo();
                }
            }
            handleUploadResponse(response);
        }
    };

    /**
     * Only logs the queue size and calls processNextUpload. Every response, whatever its outcome,
     * moves the queue forward.
     */
    private void handleUploadResponse(UploadResponse response) {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"uploadResponseHandle", response});
        Logger.info("LogUploadCoreImpl-1", "jdoe-uploadResponseHandle mCurrentUploadRequestQueue.size() = " + uploadRequestQueue.size());
        processNextUpload();
    }

    /**
     * Builds the device and app details sent with upload results: model, device id, network type,
     * version code and name, and the current time in milliseconds.
     */
    private UploadUserInfo getUserInfo() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"getInfo"});
        UploadUserInfo uploadInfo = null;
        try {
            Context context = ApplicationHolder.getInstance().getContext();
            String model = Build.MODEL;
            String hdid = WellatoSDK._s()._g(context);
            String netType = ConnectivityChecker.instance().getNetworkType();
            int versionCode = AppInfoUtil.getVersionCode(context);
            String versionName = AppVersionUtil.getInstance(context).getVersionName();
            long now = System.currentTimeMillis();
            uploadInfo = new UploadUserInfo(model, hdid, versionCode, versionName, now, netType);
        } catch (Exception e) {
            Logger.error("LogUploadCoreImpl-1", "getInfo error= }" + e.getMessage());
        }
        return uploadInfo;
    }


    /**
     * 请求未上传的文档
     */
    public void loadUploadRequestInfo() {
        // Reads the persisted JSON list. Entries not yet pending are merged into
        // pendingUploadInfos, and then startUpload is called for every pending entry, including
        // ones that were already there. Failures to build or submit the request are only logged.
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"getUploadRequestListInfo"});
        try {
            FileRequest request = new FileReadRequest(
                    ApplicationHolder.getInstance().getContext(),
                    localLogUploadInfoFile
            );

            request.setSuccessListener(new FileSuccessListener<byte[]>() {
                @Override
                public void onResponse(byte[] data) {
                    LogInjectManager.info("Inject_LogUploadCoreImpl$4", new Object[]{"onResponse", data});
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android.
                    String content = new String(data);
                    Logger.infoFormat("LogUploadCoreImpl-1", "jdoe-getUploadRequestListInfo File data get %s", content);
                    List<UploadBS2Info> requestInfos = null;
                    try {
                        // A parse failure is caught below. Uploads are still restarted for
                        // whatever was already pending.
                        requestInfos = JsonParser.parseList(content, UploadBS2Info.class);
                        if (!StringUtils.isListEmpty(requestInfos)) {
                            Iterator<UploadBS2Info> iterator = requestInfos.iterator();
                            while (iterator.hasNext()) {
                                UploadBS2Info requestInfo = iterator.next();
                                if (!pendingUploadInfos.contains(requestInfo)) {
                                    Logger.info("LogUploadCoreImpl-1", "jdoe-getUploadRequestListInfo requestInfo = " + requestInfo);
                                    pendingUploadInfos.add(requestInfo);
                                } else {
                                    // Entries already pending are removed only from this local
                                    // parsed list. For example, with file [A, B] and pending [B],
                                    // pending becomes [B, A] and both are restarted.
                                    iterator.remove();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.error("LogUploadCoreImpl-1", "jdoe-getUploadLogPathInfo FileGetRequest JsonParser.parseJsonList Exception ");
                    }
                    // All of a record's stored fields are passed into the full UploadRequestInfo
                    // constructor, so a resumed upload continues with its earlier ids, host,
                    // timing and size values.
                    if (!StringUtils.isListEmpty(pendingUploadInfos)) {
                        for (UploadBS2Info requestInfo : (List<UploadBS2Info>) pendingUploadInfos) {
                            if (null != requestInfo) {
                                startUpload(new UploadRequestInfo(requestInfo.uploadFilePath,
                                        requestInfo.uploadid,
                                        requestInfo.host,
                                        requestInfo.zone,
                                        requestInfo.uploadChunkIp,
                                        requestInfo.uploadSessionid,
                                        requestInfo.uploadStartTime,
                                        requestInfo.uploadEndTime,
                                        requestInfo.isFeedBack,
                                        requestInfo.feedbackMsg,
                                        requestInfo.contactInfo,
                                        requestInfo.appId,
                                        requestInfo.uploadCost,
                                        requestInfo.uploadTimes,
                                        requestInfo.compressTime,
                                        requestInfo.uploadSumSize,
                                        requestInfo.uploadCurrentTime

                                ));
                            }
                        }
                    }
                }

            });

            // A read error, such as no saved file yet, is only logged. No upload is started.
            request.setErrorListener(new FileErrorListener() {
                @Override
                public void onErrorResponse(FileRequestException e) {
                    LogInjectManager.info("Inject_LogUploadCoreImpl$5", new Object[]{"onErrorResponse", e});
                    Logger.info("LogUploadCoreImpl-1", "jdoe-getUploadLogPathInfo File data get error." + e);
                }
            });
            // Reading happens only through the listeners set above, so the listeners must be
            // attached before the request is submitted.
            FileRequestManager.getInstance().submitFileRequest(request);
        } catch (Throwable e) {
            Logger.error("LogUploadCoreImpl-1", "jdoe-getUploadLogPathInfo FileGetRequest-Exception");
        }
    }


    @Override
    public void requestLogSwitchFlag() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"requestLogSwitchFlag"});

    }

    /**
     * Resuming is the same as reloading: persisted records are merged into the pending list and
     * restarted.
     */
    @Override
    public void resumeUpload() {
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"resumeUpload"});
        loadUploadRequestInfo();
    }

    /**
     * 存储当前未上传的文档信息
     */
    public void saveUploadRequestInfo() {
        // Serializes the whole pendingUploadInfos list to JSON and submits a write to
        // localLogUploadInfoFile. Success and failure are only logged, and any exception while
        // building the request is caught and logged.
        LogInjectManager.info("Inject_LogUploadCoreImpl", new Object[]{"saveCurrentLogUploadInfo"});
        try {
            // The bytes are taken when this method is called, so later changes to the list are
            // saved only by another call.
            FileRequest request = new FileWriteRequest(
                    ApplicationHolder.getInstance().getContext(),
                    localLogUploadInfoFile,
                    JsonParser.toJson(pendingUploadInfos).getBytes()
            );

            request.setSuccessListener(new FileSuccessListener<FileWriteResult>() {
                @Override
                public void onResponse(FileWriteResult data) {
                    LogInjectManager.info("Inject_LogUploadCoreImpl$2", new Object[]{"onResponse", data});
                    Logger.infoFormat("LogUploadCoreImpl-1", "jdoe-saveCurrentLogUploadInfo File data put %s", data);

                }

            });

            request.setErrorListener(new FileErrorListener() {
                @Override
                public void onErrorResponse(FileRequestException e) {
                    LogInjectManager.info("Inject_LogUploadCoreImpl$3", new Object[]{"onErrorResponse", e});
                    Logger.error("LogUploadCoreImpl-1", "jdoe-saveCurrentLogUploadInfo File data put error." + e);
                }

            });
            // Uses the same file request manager as loadUploadRequestInfo. The result arrives
            // through the listeners attached above.
            FileRequestManager.getInstance().submitFileRequest(request);

        } catch (Throwable e) {
            Logger.error("LogUploadCoreImpl-1", "jdoe-saveCurrentLogUploadInfo File not found exception occurs, e = " + e);
        }
    }


}
