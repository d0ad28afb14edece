/*
 * Holds a star honor photo list, which may be null, together with the current user's uid. Both are
 * fixed at construction. Each getter logs its own name through LogInjectManager before it returns
 * the field.
 */
package app.gift.star;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPhotoList;

import org.jetbrains.annotations.Nullable;

/**
 * 该类表示明星荣誉照片的实体对象。
 *
 * @param photoList 荣誉照片列表。
 * @param curUid 当前用户的 UID。
 */
public final class StarPhotoEntity {
    private final StarHonorPhotoList photoList;
    private final long curUid;

    /**
     * The photoList may be null, so getPhotoList can return null.
     */
    public StarPhotoEntity(@Nullable StarHonorPhotoList photoList, long curUid) {
        this.photoList = photoList;
        this.curUid = curUid;
    }

    public final long getCurUid() {
        LogInjectManager.info("Inject_StarPhotoEntity", new Object[]{"getCurUid"});
        return this.curUid;
    }

    public final StarHonorPhotoList getPhotoList() {
        LogInjectManager.info("Inject_StarPhotoEntity", new Object[]{"getPhotoList"});
        return this.photoList;
    }
}
