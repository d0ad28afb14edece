// Stand-in for the unserved hongyang FlowLayout: a FlowLayout of the adapter's tags that toggles a tag's
// selection on click (at most maxSelectCount; -1 = no limit) and reports the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private LimitCheck limitCheck;

    /** Asked before a tag is selected: true blocks any further selection (a limit shared by several layouts). */
    public interface LimitCheck {
        boolean isLimitReached();
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only stores the limit, while the library's TagFlowLayout also clears the current
     * selection when more tags than count are already selected.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void __40__5(LimitCheck check) {
        limitCheck = check;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.attach(this);
        onDataChanged();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        removeAllViews();
        selected.clear();
        if (adapter == null) return;
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            View view = a.getView(this, i, a.getItem(i));
            if (a.getPreCheckedList().contains(i)) {
                selected.add(i);
                view.setSelected(true);
                a.onSelected(i, view);
            }
            view.setOnClickListener(v -> {
                toggle(position, v);
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            addView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position, View view) {
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        if (selected.remove(position)) {
            view.setSelected(false);
            a.unSelected(position, view);
        } else {
            // With a limit of 1 and one tag already selected, this refuses the click, while the
            // library's TagFlowLayout unselects the old tag and selects the clicked one.
            if (maxSelectCount >= 0 && selected.size() >= maxSelectCount) return;
            if (limitCheck != null && limitCheck.isLimitReached()) return;
            selected.add(position);
            view.setSelected(true);
            a.onSelected(position, view);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
