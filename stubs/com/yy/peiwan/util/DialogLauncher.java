// Stand-in for the base UI library's dialog launcher: creates the dialog (fragment) class with the
// arguments and shows it under tag; a screenshot helper; a double-click guard.
package com.yy.peiwan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DialogLauncher {
    private static long lastClickTime;

    private DialogLauncher() {
    }

    /** shows a new dialogClass with args under tag and returns it; null if the activity is gone */
    public static Object show(Activity activity, FragmentManager fragmentManager, Bundle args,
                              Class<?> dialogClass, String tag) {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return null;
        if (fragmentManager == null || fragmentManager.isStateSaved()) return null;
        try {
            Object instance = dialogClass.getConstructor().newInstance();
            if (instance instanceof Fragment) ((Fragment) instance).setArguments(args);
            if (instance instanceof DialogFragment) {
                ((DialogFragment) instance).show(fragmentManager, tag);
            } else if (instance instanceof Fragment) {
                fragmentManager.beginTransaction().add((Fragment) instance, tag).commitAllowingStateLoss();
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Log.e("DialogLauncher", "cannot create " + dialogClass, e);
            return null;
        }
    }

    public static Object showDialog(Activity activity, FragmentManager fragmentManager, Bundle args,
                                    Class<?> dialogClass, String tag) {
        return show(activity, fragmentManager, args, dialogClass, tag);
    }

    public static Object launch(Activity activity, FragmentManager fragmentManager, Bundle args,
                                Class<?> dialogClass, String tag) {
        return show(activity, fragmentManager, args, dialogClass, tag);
    }

    /** true when called again within interval ms of the last call (the first call never is) */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < interval;
        if (!fast) lastClickTime = now;
        return fast;
    }

    /** draws view into a PNG in the app's cache folder and returns its path; null when it fails */
    public static String takeScreenShot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(view.getContext().getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("DialogLauncher", "screenshot failed", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
