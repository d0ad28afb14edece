// Stand-in for the app SDK's common key-value store (one shared MMKV store, "common_kv"): the
// SharedPreferences view the callers read and edit (each put is saved at once, as MMKV does).
package com.yy.dreamer.mmkv;

import com.tencent.mmkv.MMKV;

public final class CommonKVStore {
    private static volatile MMKV store;

    private CommonKVStore() {
    }

    private static final CommonKVStore HOLDER = new CommonKVStore();

    /** The other call form: `CommonKVStore.instance().getPrefs()` is the same store. */
    public static CommonKVStore instance() {
        return HOLDER;
    }

    public MMKV getPrefs() {
        return getInstance();
    }

    public static MMKV getInstance() {
        if (store == null) {
            synchronized (CommonKVStore.class) {
                if (store == null) store = MMKV.mmkvWithID("common_kv");
            }
        }
        return store;
    }
}
