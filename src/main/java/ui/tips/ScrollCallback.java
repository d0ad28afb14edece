/*
 * Callback receiving a RecyclerView and an int state when a list scrolls.
 */
package ui.tips;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollCallback {

    public void onListScrolled(RecyclerView recyclerView, int state);
}
