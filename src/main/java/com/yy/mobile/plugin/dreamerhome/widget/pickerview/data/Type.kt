package com.yy.mobile.plugin.dreamerhome.widget.pickerview.data

/** Which fields the time picker lets the user pick. */
enum class Type {
    YEAR_MONTH_DAY
}
