// Stand-in for the discover SDK's big-spender rank reply (com.yy.core.discover.bean.ShenhaoRankBean):
// {result, msg, data}; data.list = the ranked users (logo shown by the rank entrance).
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShenhaoRankBean(var result: Int = 0, val msg: String? = null, val data: Data? = null) : Parcelable
