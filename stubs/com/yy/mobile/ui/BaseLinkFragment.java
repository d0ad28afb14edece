// Stand-in for the base UI library's fragment base used by linked (host-routed) pages: the same
// services as BaseMainFragment (event binding on create/destroy, toasts, activity checks); loadListener is
// the page's reload action (a profile change asks linked pages to reload through it).
package com.yy.mobile.ui;

import com.yy.peiwan.baseui.BaseMainFragment;

public class BaseLinkFragment extends BaseMainFragment {
    public android.view.View.OnClickListener loadListener;
}
