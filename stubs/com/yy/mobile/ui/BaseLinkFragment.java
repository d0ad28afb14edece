// Stand-in for the base UI library's fragment base used by linked (host-routed) pages: the same
// services as BaseMainFragment (event binding on create/destroy, toasts, activity checks).
package com.yy.mobile.ui;

import com.yy.peiwan.baseui.BaseMainFragment;

public class BaseLinkFragment extends BaseMainFragment {
}
