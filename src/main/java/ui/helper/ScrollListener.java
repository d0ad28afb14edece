/*
 * Declares a callback for list scrolls that passes the vertical offset dy.
 */
package ui.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollListener {

    /**
     * 列表滚动回调
     */
    void onListScrolled(RecyclerView recyclerView, int dy);
}
