/*
 * Holds a gift wall title as two values fixed at construction: a progress info, which may be null,
 * and an int gift type. Both getters log their own name through LogInjectManager and then return
 * the stored field.
 */
package app.gift.star;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.star.bean.ProgressInfo;

import org.jetbrains.annotations.Nullable;

/**
 *
 * 该类代表礼物墙模块的标题实体。
 *
 * @param progressInfo 进度信息。
 * @param giftType 礼物类型。
 *
 */
public final class GiftWallTitleEntity {
    private final ProgressInfo progressInfo;
    private final int giftType;

    /**
     * The progressInfo may be null, so callers of getProgressInfo must handle a null result.
     */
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
