/*
 * Implements GameQueryApi by building a ProtocolRequest for each call and passing it to
 * ProtocolClient.send. Every method copies the numbers from its interface annotation and sets
 * needAuth. Each also sets a timeout of 15000 with retryCount 0, and pairs every argument with a
 * named ProtocolParam at the same array index. Finally it sets the class used as the response
 * type.
 */
package app.zennorio;

import com.yy.core.zennorio.bean.RecentlyGameListRsp;
import com.yy.core.zennorio.bean.RecentlyGameListRspNew;
import com.yy.core.yyp.smart.ProtocolParam;
import com.yy.core.yyp.smart.ProtocolClient;
import com.yy.core.yyp.smart.ProtocolRequest;

import core.cloudgamequeue.bean.GameFinishStateEntity;

import io.reactivex.Observable;

public final class GameQueryApiImpl implements GameQueryApi {

    @Override
    public Observable queryGameFinishState(long playId) {
        ProtocolRequest request = new ProtocolRequest();
        // Same app id, max and req/rsp pair as the SmartUri on the matching interface method.
        request.appId = 1;
        request.max = 6188;
        request.req = 140;
        request.rsp = 141;
        request.needAuth = true;
        request.timeout = 15000;
        // retryCount 0: no retries are asked for.
        request.retryCount = 0;
        ProtocolParam[] paramDefs = new ProtocolParam[1];
        Object[] args = new Object[1];
        // paramDefs and args are parallel arrays: paramDefs[i] names the value stored in args[i].
        paramDefs[0] = new ProtocolParam(0, "playId");
        args[0] = playId;
        request.args = args;
        request.paramDefs = paramDefs;
        request.responseType = GameFinishStateEntity.class;
        // The raw Observable is returned without a type check; its items are of the responseType
        // set above.
        return (Observable) ProtocolClient.send(request);
    }

    @Override
    public Observable queryRecentlyPlayGames(int limit, int offset) {
        ProtocolRequest request = new ProtocolRequest();
        request.appId = 1;
        request.max = 6188;
        request.req = 360;
        request.rsp = 361;
        request.needAuth = true;
        request.timeout = 15000;
        request.retryCount = 0;
        ProtocolParam[] paramDefs = new ProtocolParam[2];
        Object[] args = new Object[2];
        paramDefs[0] = new ProtocolParam(0, "limit");
        args[0] = limit;
        // offset takes index 1 in both arrays, following the order of the method parameters.
        paramDefs[1] = new ProtocolParam(0, "offset");
        args[1] = offset;
        request.args = args;
        request.paramDefs = paramDefs;
        request.responseType = RecentlyGameListRsp.class;
        return (Observable) ProtocolClient.send(request);
    }

    @Override
    public Observable queryRecentlyPlayGamesNew(int limit, int offset) {
        ProtocolRequest request = new ProtocolRequest();
        request.appId = 1;
        request.max = 6188;
        request.req = 384;
        request.rsp = 385;
        request.needAuth = true;
        request.timeout = 15000;
        request.retryCount = 0;
        ProtocolParam[] paramDefs = new ProtocolParam[2];
        Object[] args = new Object[2];
        paramDefs[0] = new ProtocolParam(0, "limit");
        args[0] = limit;
        paramDefs[1] = new ProtocolParam(0, "offset");
        args[1] = offset;
        request.args = args;
        request.paramDefs = paramDefs;
        request.responseType = RecentlyGameListRspNew.class;
        return (Observable) ProtocolClient.send(request);
    }
}
