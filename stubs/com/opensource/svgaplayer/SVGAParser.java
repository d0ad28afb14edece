// Stand-in for the unserved SVGAPlayer: loads an .svga file from the app's assets on a background thread
// and hands it to the callback on the main thread (onError when it cannot be read).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.yy.mobile.config.BasicConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static SVGAParser shared;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SVGAParser shareParser() {
        if (shared == null) shared = new SVGAParser(BasicConfig.getInstance().getAppContext());
        return shared;
    }

    public void parse(String assetName, ParseCompletion callback) {
        decodeFromAssets(assetName, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        IO.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // The file's bytes are kept as they are, unlike SVGAPlayer, which inflates and
                // parses the file into its sprites and frames before calling onComplete.
                SVGAVideoEntity entity = new SVGAVideoEntity(name, out.toByteArray());
                main.post(() -> callback.onComplete(entity));
            } catch (IOException e) {
                if (SVGALogger.isLogEnabled() && SVGALogger.getSVGALogger() != null) {
                    SVGALogger.getSVGALogger().error("SVGAParser", "cannot read " + name, e);
                }
                main.post(callback::onError);
            }
        });
    }
}
