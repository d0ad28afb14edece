// Stand-in for the channel plug-in's room helper: show() toasts a text (gravity by WinType ordinal),
// openUrl() opens the url in a viewer activity (ACTION_VIEW) from the current activity.
package com.yy.core.room.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.yy.core.room.bean.WinType;
import com.yy.mobile.config.BasicConfig;
import com.yy.peiwan.util.GlobleActivityManager;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text, int winType) {
        Context context = BasicConfig.getInstance().getAppContext();
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (winType == WinType.Center.ordinal()) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (winType == WinType.Top.ordinal()) {
            toast.setGravity(Gravity.TOP, 0, 0);
        }
        toast.show();
    }

    /** style: how the room shows the page (kept on the intent as extra "style"). */
    public static void openUrl(String url, int style) {
        Activity activity = GlobleActivityManager.getCurrentActivity();
        Context context = activity != null ? activity : BasicConfig.getInstance().getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("style", style);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
