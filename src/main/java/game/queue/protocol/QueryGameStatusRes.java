/*
 * Decodes a full status snapshot from one Unpack. It reads a result code, a message, a one-byte
 * state, then five nested beans (queueing, confirming, gaming, pre-gaming, extended confirming),
 * and finally an extension map. Every bean is read each time in a fixed order, whatever state
 * holds. getJumpQueue pulls an optional integer out of the decoded map. Encoding is empty, so the
 * object is receive-only.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yy.peiwan.util.NumberParser;

import game.ConfirmingExtMessage;
import game.ConfirmingMessage;
import game.GamingMessageBean;
import game.PreGamingMessage;
import game.QueueMessageBean;

import java.util.HashMap;
import java.util.Map;

public class QueryGameStatusRes implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(8);
    public Uint32 result = new Uint32(0);
    public String msg = "";
    /**
     * The only field without an initial value; it stays null until unString runs.
     */
    public Uint8 state;
    public QueueMessageBean queueingMessageBean = new QueueMessageBean();
    public ConfirmingMessage confirmingMessage = new ConfirmingMessage();
    public GamingMessageBean gamingMessageBean = new GamingMessageBean();
    public PreGamingMessage mPreGamingMessage = new PreGamingMessage();
    public ConfirmingExtMessage mConfirmingExtMessage = new ConfirmingExtMessage();
    public Map extendInfo = new HashMap();

    public QueryGameStatusRes() {
    }

    /**
     * Returns 0 when extendInfo is null or lacks the "jumpQueue" key. Otherwise the value is cast
     * to String before NumberParser parses it, so a non-String value under that key throws
     * ClassCastException.
     */
    public int getJumpQueue() {
        LogInjectManager.info("Inject_QueryGameStatusRes", new Object[]{"getJumpQueue"});
        return this.extendInfo != null && this.extendInfo.containsKey("jumpQueue") ? NumberParser.parseInt((String)this.extendInfo.get("jumpQueue")) : 0;
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_QueryGameStatusRes", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_QueryGameStatusRes", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_QueryGameStatusRes", new Object[]{"unString", source});
        Unpack unpack = new Unpack(source.getBytes());
        this.result = unpack.popUint32();
        this.msg = unpack.popString();
        // state is read before the beans but does not choose which beans are decoded; each bean
        // below always consumes its fields.
        this.state = unpack.popUint8();
        // Bean order must mirror the sender. A bean that reads too many or too few fields
        // misaligns everything after it, including extendInfo.
        this.queueingMessageBean.unmarshall(unpack);
        this.confirmingMessage.unmarshall(unpack);
        this.gamingMessageBean.unmarshall(unpack);
        this.mPreGamingMessage.unmarshall(unpack);
        this.mConfirmingExtMessage.unmarshall(unpack);
        // There is no null check, so extendInfo must reference a map when decoding.
        UnmarshalContainer.unmarshalMap(unpack, this.extendInfo);
    }

    public String toString() {
        return "QueryGameStatusRes{result=" + this.result + ", msg='" + this.msg + '\'' + ", state=" + this.state + ", queueingMessageBean=" + this.queueingMessageBean + ", confirmingMessage=" + this.confirmingMessage + ", gamingMessageBean=" + this.gamingMessageBean + ", mPreGamingMessage=" + this.mPreGamingMessage + ", mConfirmingExtMessage=" + this.mConfirmingExtMessage + ", extendInfo=" + this.extendInfo + '}';
    }
}
