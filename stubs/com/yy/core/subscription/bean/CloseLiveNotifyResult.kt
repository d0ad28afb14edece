// Stands in for the subscription API module's result bean: code 0 = done; the default is "nothing done"
// (code -1) for when the live-notify service is missing.
package com.yy.core.subscription.bean

data class CloseLiveNotifyResult(val code: Int = -1, val message: String = "")
