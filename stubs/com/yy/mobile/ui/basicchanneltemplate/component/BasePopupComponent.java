// Stand-in for the base UI library's popup component: a DialogFragment the screens show their popups
// with; the subclass builds the dialog and its view.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BasePopupComponent extends DialogFragment {
    /** closes the popup (also after the host saved its state) */
    public void hide() {
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }

    /** shows the popup with args as its arguments, under its class's simple name as tag */
    public void show(FragmentManager manager, Bundle args) {
        setArguments(args);
        show(manager, getClass().getSimpleName());
    }
}
