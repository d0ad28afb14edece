package com.yy.mobile.plugin.dreamerhome.trace.model

/**
 * The channel row of a trace list: the view model and fragments name it ChannelInfo, the response
 * (BizChannelListResp.channelList) carries it as ChannelBizData. One class, two names.
 */
typealias ChannelInfo = ChannelBizData
