// Stand-in for the host's plug-in task dispatcher. Click tasks and posted tasks run on the main
// thread once the host reports its plug-ins initialised (setPluginsInited; the default is
// initialised, as after a normal start); until then they wait in order. Listeners registered for
// that moment are called then, or at once if it has passed. checkMediaPluginReadyAndRun loads the
// channel (media) plug-in through PluginLoader when needed and then runs the task.
package com.yy.mobile.plugin;

import com.yy.mobile.plugin.manager.DreamerPlugin;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PluginDispatcher {
    public interface OnPluginInitedListener {
        void onPluginInited();
    }

    private static final PluginDispatcher INSTANCE = new PluginDispatcher();

    private boolean inited = true;
    private final List<Runnable> waiting = new ArrayList<>();
    private final List<OnPluginInitedListener> listeners = new ArrayList<>();

    private PluginDispatcher() {
    }

    public static PluginDispatcher getInstance() {
        return INSTANCE;
    }

    public static PluginDispatcher instance() {
        return INSTANCE;
    }

    /** Called by the host: false while its plug-ins load, true once they are initialised. */
    public void setPluginsInited(boolean value) {
        List<Runnable> run = new ArrayList<>();
        List<OnPluginInitedListener> notify = new ArrayList<>();
        synchronized (this) {
            inited = value;
            if (value) {
                run.addAll(waiting);
                waiting.clear();
                notify.addAll(listeners);
                listeners.clear();
            }
        }
        for (OnPluginInitedListener l : notify) {
            YYTaskExecutor.postToMainThread(l::onPluginInited);
        }
        for (Runnable r : run) {
            YYTaskExecutor.postToMainThread(r);
        }
    }

    /** whether the host's plug-ins are initialised (tasks posted now run at once) */
    public synchronized boolean isPluginInitFinish() {
        return inited;
    }

    public void postClickTask(Runnable task) {
        postEvent(task);
    }

    public void postEvent(Runnable task) {
        if (task == null) return;
        synchronized (this) {
            if (!inited) {
                waiting.add(task);
                return;
            }
        }
        YYTaskExecutor.postToMainThread(task);
    }

    public void registerOnPluginInitedListener(OnPluginInitedListener listener) {
        if (listener == null) return;
        synchronized (this) {
            if (!inited) {
                listeners.add(listener);
                return;
            }
        }
        YYTaskExecutor.postToMainThread(listener::onPluginInited);
    }

    public void checkMediaPluginReadyAndRun(Function0<?> task) {
        if (task == null) return;
        PluginLoader.load(null, task::invoke, DreamerPlugin.Channel);
    }

    /** Same, but the task is dropped if the given container has been disposed by the time the plug-in is ready. */
    public void checkMediaPluginReadyAndRun(Function0<?> task, io.reactivex.disposables.CompositeDisposable disposables) {
        if (task == null) return;
        PluginLoader.load(null, () -> {
            if (disposables == null || !disposables.isDisposed()) task.invoke();
        }, DreamerPlugin.Channel);
    }
}
