// Stand-in for the IM plug-in's event of a new message to show as a top push banner: its text, colours,
// image, link, icon and title (pushInfo), posted on the app's event bus.
package pushevent

class NewMsgTopPushEvent(private val pushInfo: PushInfo?) {
    class PushInfo(
        val message: String?,
        val backgroundColor: String?,
        val backgroundImage: String?,
        val action: String?,
        val icon: String?,
        val title: String?
    ) {
        override fun toString() = "PushInfo(title=$title, message=$message, action=$action)"
    }

    fun getPushInfo(): PushInfo? = pushInfo
}
