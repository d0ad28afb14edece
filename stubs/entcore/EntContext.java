// Stands in for the protocol SDK's in-flight request record: the sent packet, its request, retry
// policy, the emitter and reply class of a sendAsFlowable call, and send/receive times.
package entcore;

import com.yy.core.yyp.protos.PMobcli;

import entproto.EntRetryPolicy;
import io.reactivex.FlowableEmitter;
import protocol.BroMessage;

/**
 * Keeps one request's config, packet, retry policy and request, fixed at construction, with a
 * settable emitter, Class and receive time; the sent time stays 0 until markSent stamps the local
 * clock.
 */
public class EntContext {
    private final EntClientConfig config;
    private final PMobcli.MobMessage packet;
    private final EntRetryPolicy retryPolicy;
    private final BroMessage request;
    private FlowableEmitter emitter;
    private Class clazz;
    private long sentTime;
    private long recvTime;

    public EntContext(EntClientConfig config, PMobcli.MobMessage packet, EntRetryPolicy retryPolicy, BroMessage request) {
        this.config = config;
        this.packet = packet;
        this.retryPolicy = retryPolicy;
        this.request = request;
    }

    public void markSent() {
        sentTime = System.currentTimeMillis();
    }

    public long getSentTime() {
        return sentTime;
    }

    public FlowableEmitter getEmitter() {
        return emitter;
    }

    public void setEmitter(FlowableEmitter emitter) {
        this.emitter = emitter;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public PMobcli.MobMessage getPacket() {
        return packet;
    }

    public EntRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public BroMessage getRequest() {
        return request;
    }

    public EntClientConfig getConfig() {
        return config;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }
}
