/*
 * Decodes a reply into a result code, a message string, a GamingMessageBean and an extension map,
 * in that order, from one Unpack. The bean fills itself from the shared reader between msg and the
 * map. Encoding is empty, so the fields keep their defaults until unString runs.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import game.GamingMessageBean;

import java.util.HashMap;
import java.util.Map;

public class JoinGameRes implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(10);
    /**
     * First value popped from the payload; it is 0 before decoding.
     */
    public Uint32 result = new Uint32(0);
    public String msg = "";
    public GamingMessageBean gamingMessageBean = new GamingMessageBean();
    public Map extendInfo = new HashMap();

    public JoinGameRes() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_JoinGameRes", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_JoinGameRes", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_JoinGameRes", new Object[]{"unString", source});
        Unpack unpack = new Unpack(source.getBytes());
        this.result = unpack.popUint32();
        this.msg = unpack.popString();
        // The nested bean consumes its own fields from the shared Unpack, so it must be read after
        // msg and before the map.
        this.gamingMessageBean.unmarshall(unpack);
        // If extendInfo was set to null, the trailing map is not read and its bytes stay
        // unconsumed in the Unpack.
        if (this.extendInfo != null) {
            UnmarshalContainer.unmarshalMap(unpack, this.extendInfo);
        }

    }

    public String toString() {
        return "JoinGameRes{result=" + this.result + ", msg='" + this.msg + '\'' + ", gamingMessageBean=" + this.gamingMessageBean + ", extendInfo=" + this.extendInfo + '}';
    }
}
