package discover.report;

import org.jetbrains.annotations.NotNull;

/**
 * 上报处理
 */
public interface ReportHandler {

    /**
     * 尝试上报数据
     */
    void tryToReport(@NotNull Object value);

    /**
     * 清空上报内容
     */
    void clearReport();

    /**
     * 释放
     */
    void release();

}
