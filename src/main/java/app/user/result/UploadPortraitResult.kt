/*
 * Wraps an upload status code and tells whether the portrait must wait for manual review; two
 * results are equal exactly when their codes match.
 */
package app.user.result

/**
 * 封装上传头像结果
 */
class UploadPortraitResult(private val code: Int){



    companion object{
        /**
         * 需要人工审核,第一种情况
         */
        private const val auditCodeFirst = 50010
        /**
         * 需要人工审核,第二种情况
         */
        private const val auditCodeSecond = 50011

        val KEY_ERROR_CODE = "123456"
    }

    /**
     * True only for the two review codes, 50010 or 50011; any other code, success or failure,
     * returns false.
     */
    fun isAudit() : Boolean {
        return code == auditCodeFirst || ( code == auditCodeSecond)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadPortraitResult) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "UploadPortraitResult(code=$code)"
    }
}
