/*
 * Declares two request methods described by SmartUri2 annotations, each completing through a
 * Continuation with a BizChannelListResp, plus static helpers that supply default arguments. A
 * caller passes an int mask in which each set bit marks a parameter to replace with its default,
 * and the helper then calls the matching interface method on the given instance. A non-null last
 * argument makes either helper throw UnsupportedOperationException before any request is made.
 */
package channel.trace;

import service.ServiceLocator;
import statistics.StatisticsService;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 频道追踪YYP接口类。
 */
public interface EvriVioYypApi {
    /**
     * 获取全部频道列表。
     * @param hdid 硬件ID。
     */
    @SmartUri2(appId = 1, max = 6188, req = 168, rsp = 169)
    @Nullable
    public Object getEvriVioList(@SmartParam("count") int count, @SmartParam("hdid") @NotNull String hdid, @NotNull Continuation<? super BizChannelListResp> continuation);

    /**
     * 获取已收藏频道列表。
     * @param channelType 频道类型（默认 2）。
     */
    @SmartUri2(appId = 1, max = 6188, req = 158, rsp = 159)
    @Nullable
    public Object getCollectedChannels(@SmartParam("page") int page, @SmartParam("pageSize") int pageSize, @SmartParam("channelType") int channelType, @NotNull Continuation<? super BizChannelListResp> continuation);

    /**
     * Default-argument helpers for the API methods.
     */
    abstract class EvriVioApiDefaults {
        /**
         * Bit 1 of i2 replaces the count i and bit 2 replaces the hdid str; other bits have no
         * effect. With i2 = 3, whatever i and str hold, the request goes out with count 20 and the
         * service's hdid.
         */
        public static Object getEvriVioListDefault(EvriVioYypApi evriVioYypApi, int i, String str, Continuation continuation, int i2, Object marker) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getEvriVioList$default", evriVioYypApi, new Integer(i), str, continuation, new Integer(i2), marker});
            // Any non-null marker aborts the call, even when the mask is 0.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEvriVioList");
            }
            if ((i2 & 1) != 0) {
                i = 20;
            }
            if ((i2 & 2) != 0) {
                String str2;
                // The hdid falls back to an empty string both when no StatisticsService is found
                // and when it returns null, so this branch never passes a null hdid.
                StatisticsService service = (StatisticsService) ServiceLocator.getService(StatisticsService.class);
                if (service != null) {
                    str2 = service.getHdid();
                } else {
                    str2 = null;
                }
                if (str2 == null) {
                    str2 = "";
                }
                str = str2;
            }
            return evriVioYypApi.getEvriVioList(i, str, continuation);
        }

        /**
         * Bits 1, 2 and 4 of i4 replace page, pageSize and channelType with 1, 10 and 2. For
         * example, i4 = 7 sends page 1, size 10, type 2 whatever was passed, while i4 = 0 sends
         * the values as given.
         */
        public static Object getCollectedChannelsDefault(EvriVioYypApi evriVioYypApi, int i, int i2, int i3, Continuation continuation, int i4, Object marker) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getCollectedChannels$default", evriVioYypApi, new Integer(i), new Integer(i2), new Integer(i3), continuation, new Integer(i4), marker});
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCollectedChannels");
            }
            if ((i4 & 1) != 0) {
                i = 1;
            }
            if ((i4 & 2) != 0) {
                i2 = 10;
            }
            if ((i4 & 4) != 0) {
                i3 = 2;
            }
            return evriVioYypApi.getCollectedChannels(i, i2, i3, continuation);
        }
    }
}
