/*
 * Insets each bound item of a RecyclerView by 12dp on the left and right and 5dp on top, leaving
 * the bottom at zero.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.peiwan.util.DensityUtil;

public class DiscoverFocusNoLivingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel sizes are computed once, when the decoration is constructed.
     */
    int leftOffset = DensityUtil.dp2px(12);
    int rightOffset = DensityUtil.dp2px(12);
    int topOffset = DensityUtil.dp2px(5);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LogInjectManager.info("Inject_DiscoverFocusNoLivingItemDecoration", new Object[]{"getItemOffsets", outRect, view, parent, state});
        // The base implementation zeroes outRect, so an early return leaves no inset.
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Views not bound to an adapter position, such as ones being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        outRect.left = leftOffset;
        outRect.right = rightOffset;
        // With the bottom left at 0, two stacked items are 5dp apart vertically.
        outRect.top = topOffset;
    }
}
