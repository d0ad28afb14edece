/*
 * Contract for an action that is performed with a Context and can later be cleared.
 */
package com.yy.mobile.plugin.dreamerhome.me.action;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface MeAction {

    void performAction(@NotNull Context context);

    void clearAction();
}
