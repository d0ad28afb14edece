// Stand-in for the base UI's real-name dialog: a dialog over the given activity telling the user
// that real-name verification is needed (the type says which feature asked for it).
package com.yy.peiwan.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class RealNameDialog extends DialogFragment {

    private static final String KEY_TYPE = "real_name_type";
    public static final String TAG = "RealNameDialog";

    public static RealNameDialog show(Activity activity, FragmentManager fragmentManager, int type) {
        RealNameDialog dialog = new RealNameDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    public int getType() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(KEY_TYPE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("实名认证")
                .setMessage("请先完成实名认证")
                .setPositiveButton("确定", (d, which) -> dismiss())
                .create();
    }
}
