// Stand-in for the base UI library's click helper: a click listener that passes at most one click per
// 500 ms to the consumer.
package com.yy.mobile.ui.widget.extend;

import android.os.SystemClock;
import android.view.View;

import com.yy.mobile.util.log.Logger;

import io.reactivex.functions.Consumer;

public class RxViewHelper {
    public static final long THROTTLE_MS = 500;

    public static void setOnThrottleClick(View view, final Consumer<Object> consumer) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -THROTTLE_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last < THROTTLE_MS) {
                    return;
                }
                last = now;
                try {
                    consumer.accept(v);
                } catch (Exception e) {
                    Logger.error("RxViewHelper", "click consumer failed", e);
                }
            }
        });
    }
}
