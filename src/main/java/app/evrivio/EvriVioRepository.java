/*
 * Exposes the two EvriVio service calls to callers as suspend-style methods that take a
 * continuation and produce a BizChannelListResp. Each method logs, casts getApi() to EvriVioYypApi
 * and routes through the DefaultImpls helpers, whose bitmask decides which arguments are replaced
 * by defaults.
 */
package app.evrivio;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp;
import com.yy.mobile.repository.YypRepository;
import com.yy.mobile.util.log.Logger;

import kotlin.coroutines.Continuation;

public final class EvriVioRepository extends YypRepository {

    protected Class getClassType() {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getClassType"});
        // This must match the EvriVioYypApi cast applied to getApi() below.
        return EvriVioYypApi.class;
    }

    /**
     * Passes 0 and null only as placeholders: mask 3 is 1|2, so the helper replaces both, and
     * count becomes 20.
     */
    public final Object getEvriVioList(Continuation<? super BizChannelListResp> continuation) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getEvriVioList", continuation});
        Logger.info("EvriVioRepository", "getProfileProcess");
        // Mask 3: count and hdid take their default values
        return EvriVioYypApi.DefaultImpls.getEvriVioList$default((EvriVioYypApi) getApi(), 0, null, continuation, 3, null);
    }

    /**
     * Only page reaches the server as given, because mask 6 (2|4) leaves bit 1 clear; pageSize
     * becomes 10 and channelType 2.
     */
    public final Object getCollectedChannels(int page, Continuation<? super BizChannelListResp> continuation) {
        LogInjectManager.info("Inject_EvriVioRepository", new Object[]{"getCollectedChannels", Integer.valueOf(page), continuation});
        Logger.info("EvriVioRepository", "getCollectedChannels(" + page + ')');
        EvriVioYypApi evriVioYypApi = (EvriVioYypApi) getApi();
        // These zeros are never sent, since the mask makes the helper overwrite both.
        int pageSize = 0;
        int channelType = 0;
        // Mask 6: pageSize and channelType take their default values
        return EvriVioYypApi.DefaultImpls.getCollectedChannels$default(evriVioYypApi, page, pageSize, channelType, continuation, 6, null);
    }
}
