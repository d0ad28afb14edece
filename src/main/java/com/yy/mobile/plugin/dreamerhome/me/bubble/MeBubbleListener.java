/*
 * Callback interface with three notifications: a possibly null MeBubbleDataList, onLogin and
 * onLoginOut.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble;

import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleDataList;

import org.jetbrains.annotations.Nullable;

public interface MeBubbleListener {

    // 处理气泡数据的回调
    void onReceiveData(@Nullable MeBubbleDataList data);

    void onLogin();

    void onLoginOut();

}
