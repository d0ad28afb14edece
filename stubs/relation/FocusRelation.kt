// Stand-in for the focus SDK's relation codes between the viewer and another user.
package relation

object FocusRelation {
    enum class Status(val value: Int) {
        UNFOLLOWED(0), FOLLOWED(1), MUTUAL(2)
    }
}
