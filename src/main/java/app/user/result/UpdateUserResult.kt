/*
 * Carries the outcome of a user update: code 0 means success, and the factories fill in a default
 * message when none is given.
 */
package app.user.result

class UpdateUserResult(
    @Suppress("Unused") val updateItem: Int,
    private val code: Int,
    val message: String
) {
    fun isSuccess() = code == 0

    companion object {
        fun success(updateItem: Int, message: String? = "更新成功"): UpdateUserResult {
            return UpdateUserResult(updateItem, 0, message ?: "更新成功")
        }

        /**
         * A null or blank message falls back to the default here, whereas success replaces only
         * null, so a blank success message stays blank.
         */
        fun error(updateItem: Int, message: String? = "更新失败"): UpdateUserResult {
            return UpdateUserResult(updateItem, -1, if (message.isNullOrBlank()) "更新失败" else message)
        }
    }

    override fun toString(): String {
        return "UpdateUserResult(updateItem=$updateItem, code=$code, message='$message')"
    }

}
