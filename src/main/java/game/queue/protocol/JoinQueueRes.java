/*
 * Decodes a reply into a result code, a message, a QueueMessageBean and an extension map. unString
 * reads them in sequence from one Unpack, and the bean consumes its own fields in between.
 * toString(ByteString) writes nothing, so the class only receives.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import game.QueueMessageBean;

import java.util.HashMap;
import java.util.Map;

public class JoinQueueRes implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(4);
    public Uint32 result = new Uint32(0);
    public String msg = "";
    /**
     * Allocated up front so unString can fill it in place through unmarshall rather than creating
     * a new instance.
     */
    public QueueMessageBean queuingMessage = new QueueMessageBean();
    public Map extendInfo = new HashMap();

    public JoinQueueRes() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_JoinQueueRes", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_JoinQueueRes", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_JoinQueueRes", new Object[]{"unString", source});
        Unpack unpack = new Unpack(source.getBytes());
        this.result = unpack.popUint32();
        this.msg = unpack.popString();
        this.queuingMessage.unmarshall(unpack);
        // There is no null check here, unlike JoinGameRes, so extendInfo must still reference a
        // map when unString runs.
        UnmarshalContainer.unmarshalMap(unpack, this.extendInfo);
    }

    public String toString() {
        return "JoinQueueRes{result=" + this.result + ", msg='" + this.msg + '\'' + ", queuingMessage=" + this.queuingMessage + ", extendInfo=" + this.extendInfo + '}';
    }
}
