// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): an item that says which view type it shows as.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
