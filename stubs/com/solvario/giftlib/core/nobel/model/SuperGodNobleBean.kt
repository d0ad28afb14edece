// Stand-in for the gift library's noble progress bean (NavRestService.requestNoble): status (0 = ok), the
// current and the next noble, the points of the current level and the points still needed.
package com.solvario.giftlib.core.nobel.model

class SuperGodNobleBean(
    var status: Int = 0,
    var isTopLevel: Boolean = false,
    var curNoble: Noble = Noble(),
    var nextNoble: Noble = Noble(),
    var curScore: Double = 0.0
) {
    class Noble(var nobleId: Int = 0, var nobleName: String? = null, var curOpen: String? = null, var needScore: Double = 0.0)

    /** the share of the way from the current to the next noble, 0..1 */
    fun upgradeProgress(): Double {
        if (isTopLevel || nextNoble.needScore <= 0.0) return 1.0
        return (curScore / nextNoble.needScore).coerceIn(0.0, 1.0)
    }

    /** the points still needed for the next noble (0 on the top level) */
    fun upgradeScore(): Double = if (isTopLevel) 0.0 else (nextNoble.needScore - curScore).coerceAtLeast(0.0)
}
