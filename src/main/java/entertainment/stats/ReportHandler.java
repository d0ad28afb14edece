package entertainment.stats;

import org.jetbrains.annotations.NotNull;

/**
 * 统计上报处理器
 */
public interface ReportHandler {

    /**
     * 尝试进行统计上报
     *
     * @param data 相应模块的数据
     */
    void tryToReport(@NotNull Object data);

    /**
     * 清空上报统计数据
     */
    void clearReport();

    /**
     * 资源释放
     */
    void release();
}
