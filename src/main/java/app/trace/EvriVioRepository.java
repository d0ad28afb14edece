/*
 * Repository for the channel footprint list and the collected-channel list. getClassType names the
 * API interface that getApi() returns, and each fetch goes through the interface's defaults helper
 * with a bitmask so that unspecified arguments get default values.
 */
package app.trace;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.ChannelNavigator;
import com.yy.mobile.util.log.Logger;

import kotlin.coroutines.Continuation;

/**
 * 频道足迹数据仓库
 */
public final class EvriVioRepository extends ChannelNavigator {

    /**
     * 获取用于请求的 api 对应的 class
     *
     * @return 接口对应的 class
     */
    @Override
    protected Class getClassType() {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getClassType"});
        return EvriVioYypApi.class;
    }

    public final Object getEvriVioList(Continuation $completion) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getEvriVioList", $completion});
        Logger.debug("EvriVioRepository", "getProfileProcess");
        // Mask 3 sets bits 1 and 2, so count becomes 20 and hdid is looked up, replacing the 0 and
        // null passed here.
        return EvriVioYypApi.EvriVioYypApiDefaults.getEvriVioList2((EvriVioYypApi) getApi(), 0, null, $completion, 3, null);
    }

    public final Object getCollectedChannels(int page, Continuation $completion) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getCollectedChannels", new Integer(page), $completion});
        Logger.debug("EvriVioRepository", "getCollectedChannels(" + page + ')');
        // Mask 6 defaults pageSize to 10 and channelType to 2 but keeps the caller's page.
        return EvriVioYypApi.EvriVioYypApiDefaults.getCollectedChannels3((EvriVioYypApi) getApi(), page, 0, 0, $completion, 6, null);
    }
}
