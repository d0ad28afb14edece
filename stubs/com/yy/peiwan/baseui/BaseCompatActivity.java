// Stand-in for the base UI library's activity: binds the subclass's events (onEventBind) when created and
// unbinds them when destroyed, owns its Rx subscriptions, a main-thread handler and a CommonDialog
// (getDialogManager), toasts and the network check; kicked off, it is finished and the main screen shown.
// Every such screen can host the cloud-game queue's dialogs (IBaseForZennoRio); it is no channel or game screen.
package com.yy.peiwan.baseui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseCompatActivity extends RxAppCompatActivity implements IDialogBaseDelegate, EventCompat, IBaseForZennoRio {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDependencyPlugins();
        handleStatusBar(statusBarHeight());
        onEventBind();
    }

    /** ids of the plug-ins this screen needs (DreamerPlugin ids); the base loads each when the screen is created */
    protected java.util.List<String> getDependencyPlugins() {
        return java.util.Collections.emptyList();
    }

    private void loadDependencyPlugins() {
        for (String id : getDependencyPlugins()) {
            for (com.yy.mobile.plugin.manager.DreamerPlugin plugin : com.yy.mobile.plugin.manager.DreamerPlugin.values()) {
                if (plugin.getId().equals(id)) {
                    com.yy.mobile.plugin.PluginLoader.INSTANCE.load(new java.lang.ref.WeakReference<>(this), null, plugin);
                }
            }
        }
    }

    /** hook for the subclass to style the status bar (height in px); true when it did */
    protected boolean handleStatusBar(int statusBarHeight) {
        return false;
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        if (dialogManager != null) dialogManager.dismissDialog();
        onEventUnBind();
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends android.view.View> T findView(int id) {
        return (T) findViewById(id);
    }

    public Handler getHandler() {
        return handler;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /** keeps d until the activity is destroyed; a null is ignored */
    public void addDisposable(Disposable d) {
        if (d != null) disposables.add(d);
    }

    @Override
    public DialogManager getDialogManager() {
        if (dialogManager == null) dialogManager = new CommonDialog(this);
        return dialogManager;
    }

    @Override
    public boolean needAutoFinishWhenKickedOff() {
        return true;
    }

    @Override
    public boolean isBindingYYAccount() {
        return false;
    }

    @Override
    public boolean needBackToMainWhenKickedOff() {
        return true;
    }

    public void toast(String text) {
        ToastUtil.show(text);
    }

    public void toast(int resId) {
        ToastUtil.show(getString(resId));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** false (and a toast) when there is no network */
    public boolean checkNetToast() {
        if (isNetworkAvailable()) return true;
        toast("网络不给力，请检查网络设置");
        return false;
    }

    public boolean checkActivityValid() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    @Override
    public String getGameString(int resId) {
        return getString(resId);
    }

    @Override
    public String getGameString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    @Override
    public boolean isChannelActivity() {
        return false;
    }

    @Override
    public boolean isGameDetailActivity() {
        return false;
    }

    @Override
    public boolean isTencentZennoRioActivity() {
        return false;
    }

    @Override
    public boolean isYYZennoRioActivity() {
        return false;
    }
}
