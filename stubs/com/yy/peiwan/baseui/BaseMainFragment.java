// Stand-in for the base UI library's main fragment: binds the subclass's events (onEventBind) when created
// and unbinds them when destroyed, owns its Rx subscriptions (addDisposable, disposed with the view),
// a main-thread handler, a dialog manager, toasts, the network check, and status views (loading,
// no network, empty, teenager mode) shown over a container.
package com.yy.peiwan.baseui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseMainFragment extends BaseFragment implements EventCompat {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DialogManager dialogManager;
    private View statusView;
    /** the context this fragment is attached to (null when detached) */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /** a view of this fragment's layout; null before onCreateView */
    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /** opens the host's login page (the route LoginChecker opens) */
    public void gotoLogin() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(com.yy.core.auth.LoginChecker.LOGIN_PATH).navigation();
    }

    /** the same login page (the name other screens use) */
    public void login() {
        gotoLogin();
    }

    /** the same login page (the name other screens use) */
    public void requestLogin() {
        gotoLogin();
    }

    /** the fragment is added and has its view */
    public boolean isViewReady() {
        return isAdded() && getView() != null;
    }

    public boolean isLogined() {
        return LoginManager.isLogined();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        hideStatus();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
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

    public Handler getHandler() {
        return handler;
    }

    /** keeps d until the view is destroyed; a null is ignored */
    public void addDisposable(Disposable d) {
        if (d != null) disposables.add(d);
    }

    public DialogManager getDialogManager() {
        if (dialogManager == null) {
            // the activity's own dialog manager when it has one, so one dialog shows at a time
            dialogManager = getActivity() instanceof IDialogBaseDelegate
                    ? ((IDialogBaseDelegate) getActivity()).getDialogManager() : new CommonDialog(requireContext());
        }
        return dialogManager;
    }

    public void toast(String text) {
        ToastUtil.show(text);
    }

    public void toast(int resId) {
        if (getContext() != null) ToastUtil.show(getContext().getString(resId));
    }

    public boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && isAdded();
    }

    public void showLoading() {
        showLoading(null);
    }

    /** a loading dialog with text */
    public void showLoading(String text) {
        if (getContext() != null) getDialogManager().showLoadingView(text, true);
    }

    /** the loading dialog with text (UserInfoFragment's report) */
    public void showProgress(String text) {
        showLoading(text);
    }

    /**
     * Lets a page lay itself out under a translucent status bar of the given height; true when the
     * page handled it. The base page does nothing (UserInfoFragment overrides it).
     */
    public boolean handleStatusBar(View container, int statusBarHeight) {
        return false;
    }

    public void hideLoading() {
        if (dialogManager != null) dialogManager.hideProgressDialog();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** the host's context for this plug-in fragment: the activity it is attached to (null when detached) */
    public Context getHostContext() {
        return getActivity();
    }

    /** the loading dialog with text (EditBaseInfoFragment's avatar upload) */
    public void showLoadingDialog(String text) {
        showLoading(text);
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    /** keeps d until the view is destroyed (the same as addDisposable) */
    public void addSubscription(Disposable d) {
        addDisposable(d);
    }

    /** a spinner over container (the fragment's view when null) */
    public void showLoadingView(View container) {
        ProgressBar bar = new ProgressBar(requireContext());
        showStatus(container, bar);
    }

    public void showNoNetWork() {
        TextView text = new TextView(requireContext());
        text.setText("网络不给力，请检查网络设置");
        text.setGravity(Gravity.CENTER);
        showStatus(null, text);
    }

    public void hideStatus() {
        if (statusView != null && statusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
        }
        statusView = null;
    }

    public void hideStatus(View container) {
        hideStatus();
        if (container != null) container.setVisibility(View.VISIBLE);
    }

    public void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /** removes the loading spinner shown over container */
    public void hideLoadingView(View container) {
        hideStatus();
    }

    /** the no-network notice over container (the fragment's view when null) */
    public void showNetworkErrorView(View container) {
        showText(container, "网络不给力，请检查网络设置");
    }

    /** "nothing here" over container (the fragment's view when null) */
    public void showEmptyStatus(View container) {
        showText(container, "暂无数据");
    }

    /** the no-network notice over container */
    public void showNoNetStatus(View container) {
        showNetworkErrorView(container);
    }

    /** the teenager-mode notice over container: the page is closed while the mode is on */
    public void showTeenagerStatus(View container) {
        showText(container, "青少年模式已开启");
    }

    public void hideTeenagerStatus(View container) {
        hideStatus();
    }

    private void showText(View container, String message) {
        TextView text = new TextView(requireContext());
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        showStatus(container, text);
    }

    private void showStatus(View container, View status) {
        hideStatus();
        View target = container != null ? container : getView();
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(status, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            statusView = status;
        }
    }

    private static final String LOADING_TAG = "base_main_fragment_loading";

    /** a spinner inside container, the page's own loading area (added by V for the followed tab) */
    public void startLoading(ViewGroup container) {
        if (container == null || container.findViewWithTag(LOADING_TAG) != null) return;
        ProgressBar bar = new ProgressBar(container.getContext());
        bar.setTag(LOADING_TAG);
        container.addView(bar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void stopLoading(ViewGroup container) {
        View bar = container == null ? null : container.findViewWithTag(LOADING_TAG);
        if (bar != null) container.removeView(bar);
    }

    /** the hook a page overrides to react when the device's connection changes (added by V) */
    public void onConnectivityChange(tv.athena.live.streambase.utils.NetworkUtils.ConnectivityState previousState,
                                     tv.athena.live.streambase.utils.NetworkUtils.ConnectivityState currentState) {
    }
}
