// Stand-in for the app's media event "playback of a clip changed": the clip (url, also read as path)
// and its state (1 = playing; anything else = stopped). AudioPlayer posts it on the EventBus.
package media

data class MediaPlayChangeArgs(val url: String, val state: Int) {
    val path: String get() = url
}
