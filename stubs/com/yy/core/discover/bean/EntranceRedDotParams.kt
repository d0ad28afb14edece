// Stand-in for the discover SDK's red-dot query item (com.yy.core.discover.bean.EntranceRedDotParams): the
// quick entry id asked about.
package com.yy.core.discover.bean

data class EntranceRedDotParams(val id: Int = 0)
