// Stands in for the base SDK's string-number extension: the text as an Int (NumberParser's rules: 0 when it
// is not a number).
package com.yy.peiwan.util

fun String?.parseInt(): Int = NumberParser.parseInt(this)
