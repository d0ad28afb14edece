/*
 * Declares three protocol queries that return RxJava Observables: the finish state of a game by
 * play id, and two paged lists of recently played games. Each SmartUri fixes the app id, max value
 * and request/response pair used for its call.
 */
package app.zennorio;

import com.yy.core.zennorio.bean.RecentlyGameListRsp;
import com.yy.core.zennorio.bean.RecentlyGameListRspNew;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import core.cloudgamequeue.bean.GameFinishStateEntity;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * 云游戏相关查询接口
 */
public interface GameQueryApi {

    @SmartUri(appId = 1, max = 6188, req = 140, rsp = 141)
    @NotNull
    Observable<GameFinishStateEntity> queryGameFinishState(@SmartParam("playId") long playId);


    /**
     * limit and offset page through the list. The New variant uses request pair 384/385 and a
     * different response type.
     */
    @SmartUri(appId = 1, max = 6188, req = 360, rsp = 361)
    @NotNull
    Observable<RecentlyGameListRsp> queryRecentlyPlayGames(@SmartParam("limit") int limit, @SmartParam("offset") int offset);

    @SmartUri(appId = 1, max = 6188, req = 384, rsp = 385)
    @NotNull
    Observable<RecentlyGameListRspNew> queryRecentlyPlayGamesNew(@SmartParam("limit") int limit, @SmartParam("offset") int offset);
}
