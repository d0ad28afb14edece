package com.yy.mobile.plugin.dreamerhome.discovernew.bean

/**
 * Equality includes position, so one bean at two positions compares unequal.
 */
data class LivingBeanWithPos(val bean: LivingBean, val position: Int)
