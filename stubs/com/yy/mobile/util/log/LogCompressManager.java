// Stand-in for the base SDK's log compressor: zips the app's log files (folder "logs" under the
// app's files directory) whose last change falls in the asked time range, plus the feedback image
// or the app's APK when asked, into the cache folder "logupload"; the listener gets the zip path
// (on the main looper), or an error: NO_LOGS when no log file is in the range, IO_ERROR otherwise.
package com.yy.mobile.util.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogCompressManager {
    public static final int NO_LOGS = -2;
    public static final int IO_ERROR = -3;
    private static final long DAY_MS = 24L * 3600 * 1000;
    private static final LogCompressManager INSTANCE = new LogCompressManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "log-compress");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile LogCompressListener listener;

    private LogCompressManager() {
    }

    public static LogCompressManager getInstance() {
        return INSTANCE;
    }

    public void setListener(LogCompressListener listener) {
        this.listener = listener;
    }

    public static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    /** Logs changed between start and end (epoch ms), and the APK when needApk. */
    public void compressLogs(long start, long end, long uid, boolean needApk) {
        worker.execute(() -> compress(start, end, uid + "_" + start + "_" + end, needApk ? apk() : null));
    }

    /** Logs of the days days before start up to now, and the image for a feedback. */
    public void compressFeedback(long start, int days, long uid, String imagePath) {
        worker.execute(() -> compress(start - days * DAY_MS, System.currentTimeMillis(), "feedback_" + uid + "_" + start, imagePath));
    }

    private static String apk() {
        return BasicConfig.getInstance().getAppContext().getPackageCodePath();
    }

    private void compress(long from, long to, String name, String extraPath) {
        Context context = BasicConfig.getInstance().getAppContext();
        List<File> files = new ArrayList<>();
        File[] logs = getLogDir(context).listFiles();
        if (logs != null) {
            for (File f : logs) {
                if (f.isFile() && f.lastModified() >= from && f.lastModified() <= to) files.add(f);
            }
        }
        if (files.isEmpty()) {
            done(null, NO_LOGS);
            return;
        }
        if (extraPath != null && new File(extraPath).isFile()) files.add(new File(extraPath));
        File dir = new File(context.getCacheDir(), "logupload");
        File zip = new File(dir, name + ".zip");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("can't create " + dir);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (File f : files) {
                    out.putNextEntry(new ZipEntry(f.getName()));
                    out.write(Files.readAllBytes(f.toPath()));
                    out.closeEntry();
                }
            }
            done(zip.getAbsolutePath(), 0);
        } catch (Exception e) {
            Logger.error("LogCompressManager", "compress failed", e);
            done(null, IO_ERROR);
        }
    }

    private void done(String path, int error) {
        main.post(() -> {
            LogCompressListener l = listener;
            if (l == null) return;
            if (path != null) l.onCompressFinished(path);
            else l.onCompressError(error);
        });
    }
}
