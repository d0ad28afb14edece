/*
 * Declares a contract for anything that can hand out its RecyclerViews; the returned list may be
 * null.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface RecycleViewProvider {
    @Nullable
    List<RecyclerView> getRecycleView();
}
