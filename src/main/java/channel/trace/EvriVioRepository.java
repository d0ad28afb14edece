/*
 * Repository that sends the two channel-list requests through the EvriVioYypApi instance returned
 * by getApi; getClassType names that interface for the base repository. Each public method fills
 * in some parameters through the interface's default-argument helpers and returns the helper's
 * result unchanged.
 */
package channel.trace;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.BaseYypRepository;
import com.yy.mobile.util.log.Logger;

import kotlin.coroutines.Continuation;

/**
 * 频道追踪仓库类。
 * 使用协程实现。
 */
public final class EvriVioRepository extends BaseYypRepository {
    @Override
    protected Class getClassType() {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getClassType"});
        return EvriVioYypApi.class;
    }

    /**
     * 获取全部频道列表。
     */
    public final Object getEvriVioList(Continuation continuation) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getEvriVioList", continuation});
        Logger.debug("EvriVioRepository", "getProfileProcess");
        // Mask 3 sets bits 1 and 2, so the 0 count and null hdid passed here are both replaced:
        // the count becomes 20 and the hdid comes from the statistics service.
        return EvriVioYypApi.EvriVioApiDefaults.getEvriVioListDefault(
                (EvriVioYypApi) getApi(), 0, null, continuation, 3, null);
    }

    /**
     * 获取已收藏频道列表 。
     */
    public final Object getCollectedChannels2(int i, Continuation continuation) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getCollectedChannels", new Integer(i), continuation});
        Logger.debug("EvriVioRepository", "getCollectedChannels(" + i + ')');
        // Mask 6 sets bits 2 and 4 but not 1, so i is sent as the page while pageSize becomes 10
        // and channelType 2; for example, i = 3 asks for page 3 of 10.
        return EvriVioYypApi.EvriVioApiDefaults.getCollectedChannelsDefault(
                (EvriVioYypApi) getApi(), i, 0, 0, continuation, 6, null);
    }
}
