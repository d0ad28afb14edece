package app.user.decoration

/**
 * 使用装扮点击事件
 * */
data class UseUserDecorationClickEvent(
        /**
         * 装扮id
         */
        val decorationId: Long = 0
)
