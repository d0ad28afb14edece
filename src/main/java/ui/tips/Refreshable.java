package ui.tips;

/**
 * 刷新接口
 */
public interface Refreshable {

    /**
     * 用来实现刷新动作
     */
    void refresh();

    /**
     * 是否准备好刷新了
     *
     * @return true 是
     */
    boolean isReady();
}
