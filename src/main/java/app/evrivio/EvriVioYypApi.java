/*
 * Declares two annotated remote calls that each complete through a continuation with a
 * BizChannelListResp, plus static helpers that emulate Kotlin default arguments. A caller passes
 * placeholder values and a bitmask in which each set bit selects one parameter's default. The
 * helper fills those values in and then forwards the call to the interface method on the given
 * instance.
 */
package app.evrivio;

import statistics.StatisticsService;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EvriVioYypApi {
    /**
     * Shares appId and max with getCollectedChannels but uses its own request and response ids,
     * 168 and 169 rather than 158 and 159.
     */
    @SmartUri2(appId = 1, max = 6188, req = 168, rsp = 169)
    @Nullable
    Object getEvriVioList(@SmartParam("count") int count, @SmartParam("hdid") @NotNull String hdid, @NotNull Continuation<? super BizChannelListResp> continuation);

    @SmartUri2(appId = 1, max = 6188, req = 158, rsp = 159)
    @Nullable
    Object getCollectedChannels(@SmartParam("page") int page, @SmartParam("pageSize") int pageSize, @SmartParam("channelType") int channelType, @NotNull Continuation<? super BizChannelListResp> continuation);

    /**
     * Bit 1 maps to the first parameter, bit 2 to the second and bit 4 to the third. Any parameter
     * whose bit is clear passes through unchanged.
     */
    abstract class DefaultImpls {
        public static Object getEvriVioList$default(EvriVioYypApi evriVioYypApi, int count, String hdid, Continuation continuation, int defaultsMask, Object handler) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getEvriVioList$default", evriVioYypApi, Integer.valueOf(count), hdid, continuation, Integer.valueOf(defaultsMask), handler});
            // A non-null handler throws before any default is applied or any request is made.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEvriVioList");
            }
            if ((defaultsMask & 1) != 0) {
                count = 20;
            }
            if ((defaultsMask & 2) != 0) {
                // If the service is absent or returns null, hdid falls back to an empty string, so
                // a null is never sent when bit 2 is set. When bit 2 is clear, the caller's hdid
                // is forwarded as is.
                StatisticsService statisticsService = (StatisticsService) ServiceLocator.get(StatisticsService.class);
                hdid = statisticsService != null ? statisticsService.getHdid() : null;
                if (hdid == null) {
                    hdid = "";
                }
            }
            return evriVioYypApi.getEvriVioList(count, hdid, continuation);
        }

        public static Object getCollectedChannels$default(EvriVioYypApi evriVioYypApi, int page, int pageSize, int channelType, Continuation continuation, int defaultsMask, Object handler) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getCollectedChannels$default", evriVioYypApi, Integer.valueOf(page), Integer.valueOf(pageSize), Integer.valueOf(channelType), continuation, Integer.valueOf(defaultsMask), handler});
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCollectedChannels");
            }
            // Worked example with mask 6: 6&1 is 0, so page is kept; 6&2 is 2, so pageSize becomes
            // 10; 6&4 is 4, so channelType becomes 2.
            if ((defaultsMask & 1) != 0) {
                page = 1;
            }
            if ((defaultsMask & 2) != 0) {
                pageSize = 10;
            }
            if ((defaultsMask & 4) != 0) {
                channelType = 2;
            }
            return evriVioYypApi.getCollectedChannels(page, pageSize, channelType, continuation);
        }
    }
}
