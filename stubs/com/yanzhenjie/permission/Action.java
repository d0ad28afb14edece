// Stand-in for the unserved AndPermission library: a result callback.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
