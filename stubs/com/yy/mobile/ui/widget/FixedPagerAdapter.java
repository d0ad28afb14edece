// Stand-in for the base UI library's fragment pager adapter (com.yy.mobile.ui.widget.FixedPagerAdapter): the
// androidx FragmentPagerAdapter; a page whose position becomes POSITION_NONE is removed from the fragment
// manager (not only detached), so a changed tab list builds fresh pages.
package com.yy.mobile.ui.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class FixedPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager manager;

    public FixedPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        manager = fm;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (getItemPosition(object) == POSITION_NONE && object instanceof Fragment && !manager.isStateSaved()) {
            manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }
    }
}
