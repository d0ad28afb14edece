/*
 * Holds a nullable progress info and an int gift type, both fixed at construction. Each getter
 * logs its name through LogInjectManager before returning the stored value.
 */
package star.entity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.star.bean.ProgressInfo;

import org.jetbrains.annotations.Nullable;

public final class GiftWallTitleEntity {

    /**
     * May be null, as the constructor allows; getProgressInfo returns it unchanged.
     */
    private final ProgressInfo progressInfo;
    private final int giftType;

    public GiftWallTitleEntity(@Nullable ProgressInfo progressInfo, int giftType) {
        this.progressInfo = progressInfo;
        this.giftType = giftType;
    }

    public final int getGiftType() {
        LogInjectManager.info("Inject_GiftWallTitleEntity", new Object[]{"getGiftType"});
        return this.giftType;
    }

    public final ProgressInfo getProgressInfo() {
        LogInjectManager.info("Inject_GiftWallTitleEntity", new Object[]{"getProgressInfo"});
        return this.progressInfo;
    }
}
