/*
 * Holds a lit gift count and an appid. Equality, hash code and string form are all built from
 * these two fields, so two instances with equal counts and appids count as equal.
 */
package gift;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * Gift 比较数据。
 *
 * @param lightGiftCount 点亮礼物数量
 * @param appid 站点标识符
 */
public final class GiftCompareData {
    private int lightGiftCount;
    private int appid;

    /**
     * 构造函数。
     *
     * @param lightGiftCount 点亮礼物数量
     * @param appid 站点标识符
     */
    public GiftCompareData(int lightGiftCount,int appid) {
        this.lightGiftCount = lightGiftCount;
        this.appid = appid;
    }

    public final int getAppid() {
        LogInjectManager.info("Inject_GiftCompareData", new Object[]{"getAppid"});
        return this.appid;
    }

    public final int getLightGiftCount() {
        LogInjectManager.info("Inject_GiftCompareData", new Object[]{"getLightGiftCount"});
        return this.lightGiftCount;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns true at once. An object of another type, or null, fails the
        // instanceof test and gives false.
        if (this == other) {
            return true;
        } else if (!(other instanceof GiftCompareData)) {
            return false;
        } else {
            GiftCompareData that = (GiftCompareData)other;
            // Both fields must match. For example, (3, 1) and (3, 2) differ on appid and so are
            // not equal.
            if (this.lightGiftCount != that.lightGiftCount) {
                return false;
            } else if (this.appid != that.appid) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so a count of 2 and appid 5 give 2 * 31 + 5 =
        // 67.
        int result = Integer.hashCode(this.lightGiftCount);
        return result * 31 + Integer.hashCode(this.appid);
    }

    @Override
    public String toString() {
        return "GiftCompareData(lightGiftCount=" + this.lightGiftCount + ", appid=" + this.appid + ")";
    }
}
