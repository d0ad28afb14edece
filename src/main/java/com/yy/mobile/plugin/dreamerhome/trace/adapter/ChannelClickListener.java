/*
 * Callback for reporting a click on a channel, handing the listener that channel's ChannelBizData,
 * declared non-null.
 */
package com.yy.mobile.plugin.dreamerhome.trace.adapter;

import com.yy.mobile.plugin.dreamerhome.trace.model.ChannelBizData;

import org.jetbrains.annotations.NotNull;

public interface ChannelClickListener {

    void onClickChannel(@NotNull ChannelBizData channelInfo);
}
