// Stands in for the protocol SDK's mobile-client packet (PMobcli): a head (max, min and keyed
// string headers, among them the appData key that pairs a reply with its request) and a body.
// Wire layout (little-endian, via Pack/Unpack): max u16, min u16, header count u32, then per header
// key u16 + string, extra count u32, then per extra string + u32, then the body as 32-bit-length bytes.
// MobCliModel is the same packet seen with the cache's names (uri1/uri2 = max/min, extend = headers,
// packetData = body); MobMessage is the ent core's name for it.
package com.yy.core.yyp.protos;

import android.os.Build;

import com.yy.mobile.dreamer.baseapi.model.store.UserStore;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PMobcli {
    private PMobcli() {
    }

    private static final AtomicLong APP_DATA_SEQ = new AtomicLong();

    public static class MobHead {
        public enum KeyEnum {
            AppData_Key(1), Uid_Key(2), SubSid_Key(3), TimeoutReceive_Key(4), ClientVersion_Key(5),
            DeviceInfo_Key(6), NetworkType_Key(7), Channel_Key(8), Hdid_Key(9), UserInfo_Key(10),
            Broadcast_Key(11);

            public final int value;

            KeyEnum(int value) {
                this.value = value;
            }
        }

        public Uint16 max = new Uint16(0);
        public Uint16 min = new Uint16(0);
        /** keyed by Uint16 (numbers are taken as Uint16 when written); values are written as text */
        public Map headers = new LinkedHashMap();
        public Map<String, Integer> extras = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        private void put(KeyEnum key, Object value) {
            headers.put(new Uint16(key.value), String.valueOf(value));
        }

        public String get(KeyEnum key) {
            Object v = headers.get(new Uint16(key.value));
            return v == null ? null : String.valueOf(v);
        }

        public void setSubSid(long subSid) {
            put(KeyEnum.SubSid_Key, subSid);
        }

        public void fillUid() {
            put(KeyEnum.Uid_Key, UserStore.INSTANCE.getState().uid());
        }

        /** A fresh appData key, unique in this process. */
        public void fillAppData() {
            put(KeyEnum.AppData_Key, System.currentTimeMillis() + "-" + APP_DATA_SEQ.incrementAndGet());
        }

        public void setAppData(String appData) {
            put(KeyEnum.AppData_Key, appData);
        }

        public void setTimeoutReceive(int timeoutMs) {
            put(KeyEnum.TimeoutReceive_Key, timeoutMs);
        }

        public void fillClientVersion() {
            put(KeyEnum.ClientVersion_Key, Build.VERSION.RELEASE);
        }

        public void fillDeviceInfo() {
            put(KeyEnum.DeviceInfo_Key, Build.MANUFACTURER + " " + Build.MODEL);
        }

        public void fillNetworkType() {
            put(KeyEnum.NetworkType_Key, "svc");
        }

        public void fillChannel() {
            put(KeyEnum.Channel_Key, Build.BRAND);
        }

        public void fillHdid() {
            put(KeyEnum.Hdid_Key, Build.FINGERPRINT);
        }

        public void fillUserInfo() {
            put(KeyEnum.UserInfo_Key, UserStore.INSTANCE.getState().yyNo());
        }

        public void putExtra(String key, int value) {
            extras.put(key, value);
        }

        public String getAppData() {
            return get(KeyEnum.AppData_Key);
        }

        public boolean isBroadcast() {
            return "1".equals(get(KeyEnum.Broadcast_Key));
        }

        public void setBroadcast(boolean broadcast) {
            put(KeyEnum.Broadcast_Key, broadcast ? 1 : 0);
        }

        // the cache's names for the same fields
        public Uint16 getUri1() {
            return max;
        }

        public Uint16 getUri2() {
            return min;
        }

        @SuppressWarnings("unchecked")
        public Map<Uint16, String> getExtend() {
            return headers;
        }

        @SuppressWarnings("unchecked")
        public void putExtend(int key, String value) {
            headers.put(new Uint16(key), value);
        }
    }

    public static class MobCliModel {
        public MobHead head = new MobHead();
        public byte[] body = new byte[0];

        public byte[] getPacketData() {
            return body;
        }

        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.pushUint16(head.max);
            pack.pushUint16(head.min);
            pack.pushUint32(new Uint32(head.headers.size()));
            for (Object o : head.headers.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                pack.pushUint16(new Uint16(((Number) e.getKey()).intValue()));
                pack.pushString32(String.valueOf(e.getValue()));
            }
            pack.pushUint32(new Uint32(head.extras.size()));
            for (Map.Entry<String, Integer> e : head.extras.entrySet()) {
                pack.pushString(e.getKey());
                pack.pushInt(e.getValue());
            }
            pack.pushBytes32(body);
            out.setBytes(pack.toBytes());
        }

        @SuppressWarnings("unchecked")
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            head = new MobHead();
            head.max = unpack.popUint16();
            head.min = unpack.popUint16();
            long n = unpack.popUint32().longValue();
            for (long i = 0; i < n; i++) {
                Uint16 key = unpack.popUint16();
                head.headers.put(key, unpack.popString32());
            }
            n = unpack.popUint32().longValue();
            for (long i = 0; i < n; i++) {
                String key = unpack.popString();
                head.extras.put(key, unpack.popInt());
            }
            body = unpack.popBytes32();
        }
    }

    public static class MobMessage extends MobCliModel {
    }

    /** Result head of a Response: code (0 = success), sub-code and the server's message. */
    public static class ResponseHeader {
        public int code;
        public int subCode;
        public String message = "";
    }

    /**
     * A response server's reply packet: its result head, then the reply data.
     * Wire layout: code u32, sub-code u32, message 32-bit-length string, data 32-bit-length bytes.
     */
    public static class Response {
        public ResponseHeader header = new ResponseHeader();
        public byte[] data = new byte[0];

        public void toString(ByteString out) {
            out.setBytes(new Pack().pushInt(header.code).pushInt(header.subCode)
                    .pushString32(header.message == null ? "" : header.message).pushBytes32(data).toBytes());
        }

        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            header = new ResponseHeader();
            header.code = unpack.popInt();
            header.subCode = unpack.popInt();
            header.message = unpack.popString32();
            data = unpack.popBytes32();
        }
    }
}
