// Stand-in for the app SDK's versioned key-value store (com.yy.dreamer.mmkv.VersionMMKV): one store per id,
// opened with create(id) or get(id), holding parcels; it hands on to the MMKV stand-in of the same id
// (SharedPreferences underneath).
package com.yy.dreamer.mmkv;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public final class VersionMMKV {
    private final MMKV store;

    private VersionMMKV(String id) {
        store = MMKV.mmkvWithID(id);
    }

    public static VersionMMKV create(String id) {
        return new VersionMMKV(id);
    }

    public static VersionMMKV get(String id) {
        return new VersionMMKV(id);
    }

    public boolean encode(String key, Parcelable value) {
        return store.encode(key, value);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        return store.decodeParcelable(key, type);
    }
}
