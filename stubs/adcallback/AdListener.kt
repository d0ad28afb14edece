// Stand-in for the ad SDK's callback of a bound native ad: clicked, closed by the user, shown.
package adcallback

interface AdListener {
    fun onClicked()
    fun onClosed()
    fun onExposed()
}
