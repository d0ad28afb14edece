// Stand-in for the base UI library's popup component: a DialogFragment the screens show their popups
// with; the subclass builds the dialog and its view.
package com.yy.mobile.ui.basicchanneltemplate.component;

import androidx.fragment.app.DialogFragment;

public class BasePopupComponent extends DialogFragment {
    /** closes the popup (also after the host saved its state) */
    public void hide() {
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }
}
