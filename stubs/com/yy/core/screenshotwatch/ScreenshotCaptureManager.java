// Stand-in for the app's screenshot watcher: start() observes the media store's images and hands
// each new image's uri to the registered listeners.
package com.yy.core.screenshotwatch;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreenshotCaptureManager {
    public static final ScreenshotCaptureManager instance = new ScreenshotCaptureManager();

    public interface Listener {
        void onScreenshot(Uri uri);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private ContentObserver observer;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized boolean isStarted() {
        return observer != null;
    }

    public synchronized void start() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (observer != null || context == null) {
            Logger.info("ScreenshotCaptureManager", "start skipped, started=%s", observer != null);
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                for (Listener l : listeners) {
                    l.onScreenshot(uri);
                }
            }
        };
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }
}
