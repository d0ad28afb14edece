// Stand-in for the base UI library's fragment: reports its lifecycle (attach, pause, resume, hidden,
// selected in a pager, stop, detach, destroy) to the LifeCycleListener a child registers.
package com.yy.mobile.ui.widget;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public interface LifeCycleListener {
        void onAttached(BaseFragment fragment);

        void onDetached(BaseFragment fragment);

        void onDestroyed(BaseFragment fragment);

        void onHiddenChanged(BaseFragment fragment, boolean hidden);

        void onStoped(BaseFragment fragment);

        void onSelectChanged(BaseFragment fragment, boolean selected);

        void onPaused(BaseFragment fragment);

        void onResumed(BaseFragment fragment);
    }

    public interface InstanceLifeCycleListener extends LifeCycleListener {
    }

    private LifeCycleListener instanceLifeCycleListener;

    public void setInstanceLifeCycleListener(LifeCycleListener listener) {
        instanceLifeCycleListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onAttached(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onPaused(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onStoped(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onHiddenChanged(this, hidden);
    }

    /** a pager's "this page is selected" signal */
    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onSelectChanged(this, isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onDetached(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instanceLifeCycleListener != null) instanceLifeCycleListener.onDestroyed(this);
    }
}
