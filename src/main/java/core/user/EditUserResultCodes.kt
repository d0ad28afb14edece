package core.user

/**
 * Result codes the profile edit reports by itself (before any server reply); the same codes the
 * edit-result messages are keyed by.
 */
class EditUserResultCodes {
    object Codes {
        /** The request could not be sent (network). */
        val resModNetBro = -1

        /** The nick or signature holds a blocked word. */
        val resModSensitiveWord = -2
    }
}
