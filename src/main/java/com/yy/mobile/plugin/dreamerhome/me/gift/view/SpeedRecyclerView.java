/*
 * RecyclerView that caps fling speed. fling clamps each axis velocity to the range -8000 to 8000
 * pixels per second before handing it to the stock implementation, so hard flings are slowed while
 * gentle ones keep their speed.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class SpeedRecyclerView extends RecyclerView {

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the sign and limits the magnitude to 16000 / 2 = 8000: 12000 becomes 8000, -9000
     * becomes -8000, and 500 and 0 pass unchanged.
     */
    private final int solveVelocity(int velocity) {
        LogInjectManager.info("Inject_SpeedRecyclerView", new Object[]{"solveVelocity", velocity});
        if (velocity > 0) {
            return Math.min(velocity, 16000 / 2);
        } else {
            return Math.max(velocity, -16000 / 2);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LogInjectManager.info("Inject_SpeedRecyclerView", new Object[]{"fling", velocityX, velocityY});
        return super.fling(solveVelocity(velocityX), solveVelocity(velocityY));
    }
}
