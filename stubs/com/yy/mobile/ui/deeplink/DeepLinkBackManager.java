// Stand-in for the host's deep-link back-button manager: its helper keeps the current back info and
// hands named callbacks ("setDpChannel", ...) to the listeners the host registered for that name.
package com.yy.mobile.ui.deeplink;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import deeplink.DeepLinkBackData;

public final class DeepLinkBackManager {
    public static final DeepLinkBackManager sInstance = new DeepLinkBackManager();

    private final BackHelper backHelper = new BackHelper();

    private DeepLinkBackManager() {
    }

    public BackHelper getBackHelper() {
        return backHelper;
    }

    public interface Callback {
        void onCallback(Activity activity, DeepLinkBackData backInfo);
    }

    public static final class BackHelper {
        private volatile DeepLinkBackData backInfo;
        private final Map<String, List<Callback>> callbacks = new ConcurrentHashMap<>();

        public void setBackInfo(DeepLinkBackData info) {
            backInfo = info;
        }

        public DeepLinkBackData getBackInfo() {
            return backInfo;
        }

        public void addCallback(String name, Callback callback) {
            callbacks.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(callback);
        }

        public void dispatchCallback(String name, Activity activity) {
            List<Callback> list = callbacks.get(name);
            if (list == null) return;
            for (Callback c : list) c.onCallback(activity, backInfo);
        }
    }
}
