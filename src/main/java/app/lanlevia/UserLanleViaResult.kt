/*
 * Reads the nick entry from parallel lists. keyIndex maps a key to a position, and that same
 * position in mInAuditing, mAuditingText and mModifyCount holds the key's audit flag, pending text
 * and modify count. Each getter looks up the nick position and returns a fallback when the key is
 * absent or the text list is too short.
 */
package app.lanlevia

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class UserLanleViaResult(
        private val keyIndex: Map<String, Int>,
        private val mInAuditing: List<Boolean>,
        private val mAuditingText: List<ByteArray>,
        private val mModifyCount: List<Int>) {
    /** Position of the nick entry in the parallel lists, or -1 if there is none. */
    private fun getNickIndex(): Int {
        LogInjectManager.info("Inject_GetUserLanleViaResEvent", "getNickIndex")
        val index = keyIndex["nick"]
        return index ?: -1
    }

    /**
     * Example: with keyIndex {"nick" to 1} and two text entries, entry 1 is decoded as UTF-8; with
     * only one entry, the result is "".
     */
    fun getAuditingNick(): String {
        LogInjectManager.info("Inject_GetUserLanleViaResEvent", "getAuditingNick")
        val index = getNickIndex()
        if (index != -1) {
            return if (mAuditingText.size > index) String(mAuditingText[index]) else ""
        }
        return ""
    }

    /**
     * Returns -1 without a nick entry; the bound check uses mAuditingText's size, so mModifyCount
     * must be at least that long.
     */
    fun getNickAuditingCount(): Int {
        LogInjectManager.info("Inject_GetUserLanleViaResEvent", "getNickAuditingCount")
        val index = getNickIndex()
        if (index != -1 && mAuditingText.size > index) {
            return mModifyCount[index]
        }
        return -1
    }

    /**
     * Uses the same lookup and bound as getNickAuditingCount, falling back to false.
     */
    fun getNickIsAuditing(): Boolean {
        LogInjectManager.info("Inject_GetUserLanleViaResEvent", "getNickIsAuditing")
        val index = getNickIndex()
        if (index != -1 && mAuditingText.size > index) {
            return mInAuditing[index]
        }
        return false
    }

    override fun toString(): String {
        // Prints only the decoded nick text instead of the whole byte-array list.
        return "GetUserLanleViaResEvent(keyIndex=$keyIndex, mInAuditing=$mInAuditing, mAuditingText=${getAuditingNick()}, mModifyCount=${mModifyCount})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLanleViaResult) return false
        if (keyIndex != other.keyIndex) return false
        if (mInAuditing != other.mInAuditing) return false
        // List equality compares ByteArray elements by reference, so equal bytes held in distinct
        // arrays make results unequal; hashCode agrees with this.
        if (mAuditingText != other.mAuditingText) return false
        if (mModifyCount != other.mModifyCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = keyIndex.hashCode()
        result = 31 * result + mInAuditing.hashCode()
        result = 31 * result + mAuditingText.hashCode()
        result = 31 * result + mModifyCount.hashCode()
        return result
    }
}
