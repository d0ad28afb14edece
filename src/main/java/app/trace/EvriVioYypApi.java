/*
 * Declares two continuation-based calls, each tied by its SmartUri2 annotation to a request and
 * response number, and returning Object. The nested helper class fills in default argument values
 * before forwarding to these calls. Callers pass a bitmask that names which arguments to replace.
 * A non-null handler is rejected with UnsupportedOperationException before any request is made.
 */
package app.trace;

import statistic.StatisticApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import service.ServiceLocator;

/**
 * @apiNote 频道足迹
 * @details<br>
 * EvriVioYypApi：[EvriVioYypApi]
 * <br>[getEvriVioList：获取足迹列表 = 168]
 * <br>[getCollectedChannels：获取被收藏频道列表 = 158]
 * <br>
 */
public interface EvriVioYypApi {

    /**
     * 获取被收藏频道列表
     *
     * @param page        页码
     * @param pageSize    每页数量
     * @param channelType 频道类型
     */
    @SmartUri2(req = 158, rsp = 159, appId = 1, max = 6188)
    @Nullable
    public Object getCollectedChannels(
            @SmartParam("page") int page,
            @SmartParam("pageSize") int pageSize,
            @SmartParam("channelType") int channelType,
            @NotNull Continuation<? super BizChannelListResp> $completion
    );

    /**
     * 获取足迹列表
     *
     * @param count 最大数量
     * @param hdid  hdid
     */
    @SmartUri2(req = 168, rsp = 169, appId = 1, max = 6188)
    @Nullable
    public Object getEvriVioList(@SmartParam("count") int count, @SmartParam("hdid") @NotNull String hdid, @NotNull Continuation<? super BizChannelListResp> $completion);

    abstract class EvriVioYypApiDefaults {
        // 每个置位的 mask 位表示对应参数使用默认值
        public static Object getCollectedChannels3(EvriVioYypApi api, int page, int pageSize, int channelType, Continuation $completion, int mask, Object handler) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getCollectedChannels$default", api, new Integer(page), new Integer(pageSize), new Integer(channelType), $completion, new Integer(mask), handler});
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCollectedChannels");
            } else {
                // Bit 1 replaces page with 1, bit 2 replaces pageSize with 10 and bit 4 replaces
                // channelType with 2. For example, mask 6 with page 3 sends (3, 10, 2), and mask 7
                // sends (1, 10, 2) whatever was passed.
                if ((mask & 1) != 0) {
                    page = 1;
                }

                if ((mask & 2) != 0) {
                    pageSize = 10;
                }

                if ((mask & 4) != 0) {
                    channelType = 2;
                }

                // The adjusted values are forwarded, and the interface call's result is returned
                // unchanged.
                return api.getCollectedChannels(page, pageSize, channelType, $completion);
            }
        }

        // 每个置位的 mask 位表示对应参数使用默认值
        public static Object getEvriVioList2(EvriVioYypApi api, int count, String hdid, Continuation $completion, int mask, Object handler) {
            LogInjectManager.info("Inject_IEvriVioYypApi$DefaultImpls", new Object[]{"getEvriVioList$default", api, new Integer(count), hdid, $completion, new Integer(mask), handler});
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEvriVioList");
            } else {
                // Bit 1 sets count to 20 and bit 2 derives hdid from the statistics service. For
                // example, mask 3 sends (20, looked-up hdid) and ignores both passed arguments.
                if ((mask & 1) != 0) {
                    count = 20;
                }

                if ((mask & 2) != 0) {
                    // If the StatisticApi service is not registered or gives no hdid, the value
                    // falls back to an empty string, so this path does not pass null to the
                    // @NotNull parameter.
                    StatisticApi statisticApi = (StatisticApi) ServiceLocator.getService(StatisticApi.class);
                    hdid = statisticApi != null ? statisticApi.getHdid() : null;
                    if (hdid == null) {
                        hdid = "";
                    }
                }

                return api.getEvriVioList(count, hdid, $completion);
            }
        }
    }
}
