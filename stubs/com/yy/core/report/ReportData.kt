// Stand-in for the report SDK's tip-off body: report type, the reported user, and the reported items
// (e.g. the voice intro URL).
package com.yy.core.report

data class ReportData(val type: Int, val uid: Long, val list: ArrayList<String>)
