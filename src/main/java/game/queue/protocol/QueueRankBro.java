/*
 * Decodes a payload that is a single string holding JSON. unString pops that string, keeps it in
 * json and hands it to decodeJson. decodeJson builds a fresh QueueRankBean from the keys playId,
 * queueId, outTimestamp and step. Parse failures are logged rather than thrown, so a caller can
 * receive a bean that is only partly filled.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Unpack;

import core.cloudgamequeue.bean.QueueRankBean;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueRankBro implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(16);
    public String json = "";
    /**
     * Null until unString runs. Each decode replaces it with a new bean, so references taken
     * earlier keep the old data.
     */
    public QueueRankBean queueRank;

    public QueueRankBro() {
    }

    private void decodeJson(String json) {
        LogInjectManager.info("Inject_QueueRankBro", new Object[]{"decodeJson", json});
        // Created before parsing, so even unparsable JSON leaves queueRank non-null.
        this.queueRank = new QueueRankBean();

        try {
            // getLong and getInt throw JSONException on a missing or non-numeric key. Because keys
            // are read in order, a missing "step" leaves playId, queueId and outTimestamp already
            // set while step is never assigned.
            JSONObject jsonObject = new JSONObject(json);
            this.queueRank.playId = jsonObject.getLong("playId");
            this.queueRank.queueId = jsonObject.getInt("queueId");
            this.queueRank.outTimestamp = jsonObject.getLong("outTimestamp");
            this.queueRank.step = jsonObject.getInt("step");
        } catch (JSONException exception) {
            Logger.error("QueueRankBro", "decodeJson error: " + exception.getMessage());
        }

    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_QueueRankBro", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_QueueRankBro", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_QueueRankBro", new Object[]{"unString", source});
        Unpack unpack = new Unpack(source.getBytes());
        this.json = unpack.popString();
        this.decodeJson(this.json);
    }

    public String toString() {
        return "QueueRankBro{json='" + this.json + '\'' + '}';
    }
}
