/*
 * Adds a 10dp bottom inset under each RecyclerView item that has an adapter position, leaving the
 * other sides at zero.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.peiwan.util.DensityUtil;

public class DorvoTorItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted to pixels once, at construction.
     */
    int bottomOffset = DensityUtil.dp2px(10);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LogInjectManager.info("Inject_DorvoTorItemDecoration", new Object[]{"getItemOffsets", outRect, view, parent, state});
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Unbound views keep the zero offsets set by the base call.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // In a vertical list, two adjacent items end up 10dp apart.
        outRect.bottom = bottomOffset;
    }
}
