// Stand-in for the base UI library's enter-game confirm dialog: offers the seat of a queued play
// ("<game>（<n>秒）": the game and the seconds left), OK enters, cancel refuses, and when the countdown
// runs out the dialog reports onCountDownFinish(false, playId).
package com.yy.peiwan.baseui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.yy.core.cloudgamequeue.bean.ConfirmingMessageBean;

public final class EnterGameConfirmDialog {
    public interface CountDownCallback {
        void onCountDownFinish(boolean success, Long playId);
    }

    public interface ConfirmCallback {
        void onCancel();

        void onOK();
    }

    private EnterGameConfirmDialog() {
    }

    /** Shows the offer through manager; countDown is in seconds (at least 1). */
    static void show(DialogManager manager, ConfirmingMessageBean bean, CountDownCallback countDown, ConfirmCallback confirm) {
        final long playId = bean.playId;
        final long[] left = {Math.max(1, bean.countDown)};
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] decided = {false};
        AlertDialog.Builder builder = manager.builder(bean.gameName, text(bean, left[0]), false)
                .setPositiveButton("确定", (d, w) -> {
                    decided[0] = true;
                    if (confirm != null) confirm.onOK();
                })
                .setNegativeButton("取消", (d, w) -> {
                    decided[0] = true;
                    if (confirm != null) confirm.onCancel();
                });
        final Dialog dialog = manager.show(builder, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (decided[0] || manager.getDialog() != dialog) return;
                left[0]--;
                if (left[0] <= 0) {
                    if (countDown != null) countDown.onCountDownFinish(false, playId);
                    return;
                }
                if (dialog instanceof AlertDialog) ((AlertDialog) dialog).setMessage(text(bean, left[0]));
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private static String text(ConfirmingMessageBean bean, long seconds) {
        return bean.gameName + "（" + seconds + "秒）";
    }
}
