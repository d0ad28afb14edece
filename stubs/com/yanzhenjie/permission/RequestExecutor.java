// Stand-in for the unserved AndPermission library: lets a rationale go on with the request or cancel it.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
