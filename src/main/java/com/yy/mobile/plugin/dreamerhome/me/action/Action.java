/*
 * Contract for an operation that runs against an Android Context and can later be cleared.
 */
package com.yy.mobile.plugin.dreamerhome.me.action;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface Action {

    /**
     * 执行操作
     */
    void performAction(@NotNull Context context);

    /**
     * 清除操作
     */
    void clearAction();

}
