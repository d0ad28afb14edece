/*
 * Builds an outbound payload from gameId, ispType, topSid, subSid, deviceId and an optional
 * extension map. toString(ByteString) pushes them in declaration order and stores the packed bytes
 * in the sink. unString only logs, so running it on received bytes leaves every field at its
 * default.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;

import java.util.HashMap;
import java.util.Map;

public class JoinQueueReq implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(3);
    public Int64 gameId = new Int64(0);
    /**
     * Boxed Integer written with pushInt between the two Int64 groups; its value is auto-unboxed
     * when pushed.
     */
    public Integer ispType = 0;
    public Int64 topSid = new Int64(0);
    public Int64 subSid = new Int64(0);
    public String deviceId = "";
    public Map extendInfo = new HashMap();

    public JoinQueueReq() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_JoinQueueReq", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_JoinQueueReq", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        Pack pack = new Pack();
        // Push order is the wire layout the receiver parses. Reordering any push corrupts every
        // field after it.
        pack.pushInt64(this.gameId);
        pack.pushInt(this.ispType);
        pack.pushInt64(this.topSid);
        pack.pushInt64(this.subSid);
        pack.pushString(this.deviceId);
        // A null map is skipped entirely, so the payload then ends at deviceId.
        if (this.extendInfo != null) {
            MarshalContainer.marshalMap(pack, this.extendInfo);
        }

        // The sink is written once, after the whole body is packed.
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_JoinQueueReq", new Object[]{"unString", source});
    }

    public String toString() {
        return "JoinQueueReq{gameId=" + this.gameId + ", ispType=" + this.ispType + ", topSid=" + this.topSid + ", subSid=" + this.subSid + ", deviceId='" + this.deviceId + '\'' + ", extendInfo=" + this.extendInfo + '}';
    }
}
