package app.user.decoration

/**
 * 是否使用装扮
 * */
data class UseUserDecorationShowEvent(
    /**
     * 是否选中
     */
    val show: Boolean,
    /**
     * 提示文案
     */
    val text: String = "",
    /**
     * 装扮id
     */
    val decorationId: Long = 0
)
