/*
 * Holds a nullable honor photo list together with a long curUid, both fixed at construction. Each
 * getter logs its name through LogInjectManager before returning the stored value.
 */
package star.entity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPhotoList;

import org.jetbrains.annotations.Nullable;

public final class StarPhotoEntity {

    /**
     * Null is accepted and returned as is, so readers must check it.
     */
    private final StarHonorPhotoList photoList;
    private final long curUid;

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
