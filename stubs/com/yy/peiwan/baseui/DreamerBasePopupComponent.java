// Stand-in for the base UI library's popup component of this app: a BasePopupComponent that lets the
// subclass handle the status bar area (handleStatusBar returns whether it did).
package com.yy.peiwan.baseui;

import android.view.View;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

public class DreamerBasePopupComponent extends BasePopupComponent {
    public boolean handleStatusBar(View container, int statusBarHeight) {
        return false;
    }
}
