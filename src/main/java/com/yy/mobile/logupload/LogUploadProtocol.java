/*
 * Defines the messages of the log-collection service and registers them with ProtocolRegistry for
 * MobileServers.DEFAULT. Every message returns the same service id as its max type and its own min
 * type from MessageTypes. Each message body is a single string written with Pack or read with
 * Unpack, and that string is JSON. Requests build it in toString(ByteString), leaving unString
 * empty. Notifications and responses parse it in unString(ByteString), leaving
 * toString(ByteString) empty.
 */
package com.yy.mobile.logupload;

import protocolregistry.ProtocolRegistry;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.google.gson.Gson;
import com.yy.core.yyp.MobileServers;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolMessage;

public class LogUploadProtocol {

    /**
     * Registers all seven message classes declared in this file, requests and responses alike, in
     * one call.
     */
    public static void registerProtocols() {
        LogInjectManager.info("Inject_LogUploadProtocol", new Object[]{"registerProtocols"});
        ProtocolRegistry.of(MobileServers.DEFAULT)
                .register(new Class[]{
                        PMobLogCollectNotify.class,//通知上传 2506 从服务器返回
                        PMobLogCollectStatusReq.class,//状态通信 2500 请求
                        PMobLogCollectStatusRsp.class,//状态通信 2501 回应
                        PMobLogCollectUploadReq.class,//信息上报 2504 请求
                        PMobLogCollectUploadRsp.class,//信息上报 2505 回应
                        PMobLogCollectNotifyAckReq.class,//请求上传 2502 请求
                        PMobLogCollectNotifyAckRsp.class,//请求上传 2503 回应
                });
    }

    /**
     * Holds the one service id that every message in this file returns from getMaxType.
     */
    public final static class ServiceIds {
        public static final Uint32 SERVICE_ID = new Uint32(0x183c);//业务id
    }

    /**
     * Min types, each used by exactly one message class, so the values tell the messages of this
     * service apart. STATUS_REQ_MAX_TYPE is the min type of PMobLogCollectStatusReq.
     */
    public static class MessageTypes {
        public static final Uint32 NOTIFY_MIN_TYPE = new Uint32(0x9ca);//后台通知自己端上传日志
        public static final Uint32 STATUS_REQ_MAX_TYPE = new Uint32(0x9c4);//分配上传任务请求
        public static final Uint32 STATUS_RSP_MIN_TYPE = new Uint32(0x9c5);//分配上传任务回应
        public static final Uint32 UPLOAD_REQ_MIN_TYPE = new Uint32(0x9c8);//返回上传结果请求
        public static final Uint32 UPLOAD_RSP_MIN_TYPE = new Uint32(0x9c9);//返回上传结果回应
        public static final Uint32 ACK_REQ_MIN_TYPE = new Uint32(0x9c6);//本地确认请求上传状态请求
        public static final Uint32 ACK_RSP_MIN_TYPE = new Uint32(0x9c7);//本地确认请求上传状态回应
    }

    //通知上传
    public static class PMobLogCollectNotify implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.NOTIFY_MIN_TYPE;

        /**
         * Filled only by unString from the JSON keys sessionid, start, end and needUploadApk.
         * Before a successful parse they keep Java defaults of 0 and null.
         */
        public long sessionid;
        public String start;
        public String end;
        /**
         * The undecoded body, kept so toString() shows what arrived even when parsing failed.
         */
        private String rawJson;
        public int needUploadApk;

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotify", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotify", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        /**
         * Inbound only: serializing writes nothing into out.
         */
        public void toString(ByteString out) {
        }

        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotify", new Object[]{"unString", in});
            // The body is one packed string, and popString reads it before JSON parsing.
            rawJson = new Unpack(in.getBytes()).popString();
            try {
                JSONObject json = new JSONObject(rawJson);
                // optLong, optString and optInt fall back to 0, an empty string and the given 0
                // for missing keys. For example, a body of {"sessionid":42} yields sessionid 42,
                // start and end empty, and needUploadApk 0.
                sessionid = json.optLong("sessionid");
                start = json.optString("start");
                end = json.optString("end");
                needUploadApk = json.optInt("needUploadApk", 0);
            } catch (JSONException e) {
                Logger.error(this, "PMobLogCollectNotify wwd " + e.toString());
            }
        }

        @Override
        public String toString() {
            return "PMobLogCollectNotify{" +
                    "result='" + rawJson + '\'' +
                    ", sessionid=" + sessionid +
                    ", start='" + start + '\'' +
                    ", end='" + end + '\'' +
                    ", needUploadApk='" + needUploadApk + '\'' +
                    '}';
        }
    }

    //状态通信(c->s)
    public static class PMobLogCollectStatusReq implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.STATUS_REQ_MAX_TYPE;

        /**
         * The finished request text, sent as the whole body. It defaults to empty, so an unset
         * request sends an empty string.
         */
        public String payload = "";

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusReq", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusReq", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
            // No JSON is built here, unlike the other requests; the caller supplies the finished
            // text in payload.
            Pack output = new Pack();
            output.push(payload);
            out.assign(output.toBytes());
        }

        /**
         * Outbound only: the body is ignored.
         */
        @Override
        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusReq", new Object[]{"unString", in});
        }
    }

    //状态通信(s->c)
    public static class PMobLogCollectStatusRsp implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.STATUS_RSP_MIN_TYPE;


        /**
         * Raw body kept for toString(); it stays empty until unString runs.
         */
        private String responseStr = "";
        /**
         * Gson-mapped view of the body. It stays null until a parse succeeds and remains null if
         * parsing throws, so readers must check it.
         */
        public PMobLogCollectStatusRspEntity entity;

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusRsp", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusRsp", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        public void toString(ByteString out) {
        }

        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectStatusRsp", new Object[]{"unString", in});
            responseStr = new Unpack(in.getBytes()).popString();
            try {
                Gson gson = new Gson();
                // Gson matches JSON keys to fields of PMobLogCollectStatusRspEntity by name and
                // skips keys with no matching field. Any exception, including bad syntax, is
                // caught below.
                entity = gson.fromJson(responseStr, PMobLogCollectStatusRspEntity.class);
            } catch (Exception e) {
                Logger.error(this, "PMobLogCollectStatusRsp wwd e=" + e.toString());
            }
        }

        @Override
        public String toString() {
            return "PMobLogCollectStatusRsp{" +
                    "responseStr='" + responseStr + '\'' +
                    ", entity=" + entity +
                    '}';
        }
    }

    //信息上报(c->s)请求
    public static class PMobLogCollectUploadReq implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.UPLOAD_REQ_MIN_TYPE;


        /**
         * Serialized by toString(ByteString) under the wire keys sessionid, logurl, platform,
         * status and extJson, which differ in case from these field names.
         */
        public long sessionId;//任务id
        public String logUrl = "";//bs的全路径
        public String platform = "android";
        public int status;
        /**
         * Stored as a string value, so JSON placed here arrives escaped inside the outer object
         * rather than nested.
         */
        public String extJson = "";

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadReq", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadReq", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        public void toString(ByteString out) {
            Pack output = new Pack();
            try {
                // Example: sessionId 7, logUrl "u" and status 0 give an object with sessionid 7,
                // logurl "u", platform "android", status 0 and extJson "".
                JSONObject obj = new JSONObject();
                obj.put("sessionid", sessionId);
                obj.put("logurl", logUrl);
                obj.put("platform", platform);
                obj.put("status", status);
                obj.put("extJson", extJson);
                // Pushed only when every put succeeds; otherwise the Pack stays empty.
                output.push(obj.toString());
            } catch (Exception e) {
                Logger.error(this, "PMobLogCollectUploadReq wwd e=" + e.toString());
            }
            // Runs after the try, so out is assigned even when building the JSON failed, holding
            // the bytes of an empty Pack.
            out.assign(output.toBytes());
        }

        /**
         * Outbound only: the body is ignored.
         */
        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadReq", new Object[]{"unString", in});
        }

        @Override
        public String toString() {
            return "PMobLogCollectUploadReq{" +
                    "id=" + sessionId +
                    ", logurl='" + logUrl + '\'' +
                    ", platform='" + platform + '\'' +
                    ", status=" + status +
                    ", extJson='" + extJson + '\'' +
                    '}';
        }
    }

    //信息上报(s->c)回应
    public static class PMobLogCollectUploadRsp implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.UPLOAD_RSP_MIN_TYPE;

        /**
         * Filled from the keys result and info. A missing key gives 0 or an empty string; a body
         * that is not valid JSON leaves 0 and null.
         */
        public int result;
        public String info;

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadRsp", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadRsp", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        public void toString(ByteString out) {
        }

        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectUploadRsp", new Object[]{"unString", in});

            String json = new Unpack(in.getBytes()).popString();
            try {
                // optInt and optString fall back to 0 and an empty string when a key is absent.
                JSONObject obj = new JSONObject(json);
                result = obj.optInt("result");
                info = obj.optString("info");
            } catch (Exception e) {
                Logger.error(this, "PMobLogCollectUploadRsp wwd e=" + e.toString());
            }

        }

        @Override
        public String toString() {
            return "PMobLogCollectUploadRsp{" +
                    "result=" + result +
                    ", info='" + info + '\'' +
                    '}';
        }
    }

    //本地确认请求上传状态(c->s)请求
    public static class PMobLogCollectNotifyAckReq implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.ACK_REQ_MIN_TYPE;

        /**
         * Sent as a JSON string value, unlike the numeric sessionid of PMobLogCollectUploadReq;
         * for example, 42 goes out as "42".
         */
        public String sessionId = "";

        /**
         * Holds the last built body. It starts empty, so the first call sends an empty string if
         * building the JSON fails.
         */
        private String rawJson = "";

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckReq", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckReq", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        public void toString(ByteString out) {
            try {
                JSONObject object = new JSONObject();
                object.put("sessionid", sessionId);
                rawJson = object.toString();
            } catch (JSONException e) {
                Logger.error(this, "PMobLogCollectNotifyAckReq wwd e=" + e.toString());
            }
            // Packing runs outside the try, so the message still carries whatever rawJson holds
            // after a JSONException.
            Pack output = new Pack();
            output.push(rawJson);
            out.assign(output.toBytes());
        }

        /**
         * Outbound only: the body is ignored.
         */
        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckReq", new Object[]{"unString", in});
        }
    }

    //本地确认请求上传状态(s->c)回应
    public static class PMobLogCollectNotifyAckRsp implements ProtocolMessage {
        public static final Uint32 MAX_TYPE = ServiceIds.SERVICE_ID;
        public static final Uint32 MIN_TYPE = MessageTypes.ACK_RSP_MIN_TYPE;

        /**
         * Parsed like PMobLogCollectUploadRsp: a missing key gives 0 or an empty string, and
         * malformed JSON leaves 0 and null.
         */
        public int result;
        public String info;

        private String rawJson;

        @Override
        public Uint32 getMaxType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckRsp", new Object[]{"getMaxType"});
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckRsp", new Object[]{"getMinType"});
            return MIN_TYPE;
        }

        public void toString(ByteString out) {
        }

        public void unString(ByteString in) {
            LogInjectManager.info("Inject_LogUploadProtocol$PMobLogCollectNotifyAckRsp", new Object[]{"unString", in});
            // The raw string is kept in rawJson before parsing, so it survives a parse failure.
            rawJson = new Unpack(in.getBytes()).popString();
            try {
                JSONObject obj = new JSONObject(rawJson);
                result = obj.optInt("result");
                info = obj.optString("info");
            } catch (JSONException e) {
                Logger.error(this, "PMobLogCollectNotifyAckRsp wwd e=" + e.toString());
            }
        }

        @Override
        public String toString() {
            return "PMobLogCollectNotifyAckRsp{" +
                    ", info='" + info + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

}
