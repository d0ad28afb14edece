// Stand-in for the base SDK's dialog launcher: creates the DialogFragment class with the arguments
// and shows it under the tag, unless the activity is finishing or one with that tag is showing.
package com.yy.peiwan.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.util.log.Logger;

public final class DialogFragmentUtil {
    private DialogFragmentUtil() {
    }

    public static DialogFragment show(Activity activity, FragmentManager fragmentManager, Bundle args,
                                      Class<? extends DialogFragment> cls, String tag) {
        if (activity == null || activity.isFinishing() || fragmentManager == null
                || fragmentManager.findFragmentByTag(tag) != null) {
            return null;
        }
        try {
            DialogFragment dialog = cls.getDeclaredConstructor().newInstance();
            dialog.setArguments(args);
            dialog.show(fragmentManager, tag);
            return dialog;
        } catch (ReflectiveOperationException e) {
            Logger.error("DialogFragmentUtil", "cannot show " + cls, e);
            return null;
        }
    }
}
