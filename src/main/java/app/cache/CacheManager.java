package app.cache;

import android.content.Context;

/**
 * 缓存管理
 */
public interface CacheManager {

    /**
     * 清理缓存。
     */
    void cleanCache();

    /**
     * 取得缓存大小。
     */
    String getCacheSize(Context context);
}
