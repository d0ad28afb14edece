/*
 * Wraps a ShareProfileTitleData as the data payload of a BaseDataEntity response.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

import com.yy.mobile.repository.BaseDataEntity

@Keep
class ShareProfileTitleRsp(data: ShareProfileTitleData) : BaseDataEntity<ShareProfileTitleData>(data)
