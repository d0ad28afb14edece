/*
 * Contract for a live sub-tab page exposing its possibly null RecyclerView and an integer tab
 * identity.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public interface LiveTabProvider {
    @Nullable
    RecyclerView getRecycleView();

    int getTabIdentity();
}
