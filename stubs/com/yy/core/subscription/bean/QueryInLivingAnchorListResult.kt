// Stands in for the subscription API module's list result: the anchors (uids) of the page asked, and
// whether more pages follow; empty by default.
package com.yy.core.subscription.bean

data class QueryInLivingAnchorListResult(val code: Int = -1, val anchorUids: List<Long> = emptyList(), val hasMore: Boolean = false)
