// Stand-in for the base UI's cloud-game host screen: what a screen that can show cloud-game queue
// dialogs offers (its dialog manager, fragment manager, strings, toasts, and what kind of screen it
// is).
package com.yy.peiwan.baseui;

import androidx.fragment.app.FragmentManager;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import io.reactivex.disposables.Disposable;

public interface IBaseForZennoRio {
    void addDisposable(Disposable disposable);

    DialogManager getDialogManager();

    FragmentManager getFragManager();

    String getGameString(int resId);

    String getGameString(int resId, Object... formatArgs);

    boolean isChannelActivity();

    boolean isGameDetailActivity();

    boolean isTencentZennoRioActivity();

    boolean isYYZennoRioActivity();

    void toast(String msg);
}
