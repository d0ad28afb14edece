/*
 * Snap helper whose snapping can be switched off by a public flag. While snapDisabled is true, the
 * distance returned is zero on both axes, so no snap scroll is applied. Otherwise
 * LinearSnapHelper's own distance to the target view is returned.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class CardLinearSnapHelper extends LinearSnapHelper {

    // When set, no snap distance is applied.
    public boolean snapDisabled = false;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        LogInjectManager.info("Inject_CardLinearSnapHelper", new Object[]{"calculateDistanceToFinalSnap", layoutManager, targetView});
        if (snapDisabled) {
            return new int[] {0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
