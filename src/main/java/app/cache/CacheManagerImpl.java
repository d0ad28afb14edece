/*
 * Provides cache cleanup and cache-size lookup through a lazily created shared instance.
 * cleanCache first has GlideHelper clear the image cache directory, then deletes the plain files
 * directly inside the app cache directory. getCacheSize hands the whole lookup to GlideHelper.
 * Both paths take their directories from the shared AppContext instance.
 */
package app.cache;

import android.content.Context;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.Image.glide.GlideHelper;
import com.yy.common.util.AppContext;
import com.yy.core.base.NavRestService;
import com.yy.mobile.util.log.Logger;

import java.io.File;

/**
 * 缓存管理。
 */
public class CacheManagerImpl extends NavRestService implements CacheManager {

    private static CacheManager instance;

    /**
     * The instance is created on the first call, and synchronization stops concurrent first calls
     * from building two instances.
     */
    public synchronized static CacheManager getInstance() {
        LogInjectManager.info("Inject_SettingCore", new Object[]{"getInstance"});
        if (instance == null) {
            instance = new CacheManagerImpl();
        }
        return instance;
    }

    @Override
    public void cleanCache() {
        LogInjectManager.info("Inject_SettingCore", new Object[]{"cleanCache"});
        Logger.info("SettingCore", "cleanCache");
        // Images are cleared through GlideHelper rather than by the file sweep below, which leaves
        // subdirectories untouched.
        cleanImages();
        deleteCache(AppContext.getInstance().getCacheDir().getPath());
    }

    /**
     * 清除所有画面缓存
     */
    private void cleanImages() {
        LogInjectManager.info("Inject_SettingCore", new Object[]{"cleanImages"});
        GlideHelper.getInstance().clearCache(AppContext.getInstance().getImageCacheDir());
    }

    /**
     * 删除缓存目录下的文件，不处理子目录。
     */
    private void deleteCache(String pathName) {
        LogInjectManager.info("Inject_SettingCore", new Object[]{"deleteCache", pathName});
        File fDir = new File(pathName);
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // deleted. Delete results are not checked, so a file that cannot be removed is passed over
        // without notice.
        File[] files = fDir.listFiles();
        if (files != null) {
            final int length = files.length;
            for (int i = 0; i < length; i++) {
                final File file = files[i];
                if (file != null) {
                    if (!file.isDirectory()) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public String getCacheSize(Context context) {
        LogInjectManager.info("Inject_SettingCore", new Object[]{"getCacheSize", context});
        return GlideHelper.getInstance().getCacheSize(context);
    }
}
