// Stand-in for the host's home-API locator: post() puts an event on the app's event bus
// (com.yy.mobile.EventBus, the bus the plug-in observes); sendNotification() shows the host's
// status-bar notification for a package download (ApkDownloadNotification).
package com.yy.mobile.plugin.homeapi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.yy.mobile.EventBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.dreamer.ui.notify.ApkDownloadNotification;

public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    /** The notification id of the package download. */
    public static final int APK_DOWNLOAD_ID = 0x7e01;
    private static final String CHANNEL = "apk_download";

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void sendNotification(ApkDownloadNotification n) {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null || n == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "download", NotificationManager.IMPORTANCE_LOW));
        Notification.Builder b = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true);
        switch (n.getStatus()) {
            case 1:
                nm.notify(APK_DOWNLOAD_ID, b.setContentTitle("下载失败").setAutoCancel(true).build());
                break;
            case 3:
                nm.cancel(APK_DOWNLOAD_ID);
                break;
            default:
                nm.notify(APK_DOWNLOAD_ID, b.setContentTitle("正在下载新版本")
                        .setProgress(100, n.getProgress(), false).setOngoing(true).build());
        }
    }
}
