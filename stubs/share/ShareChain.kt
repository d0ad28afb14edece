// Stands in for the share plug-in's click chain: onNext() lets the share go on to the chosen platform.
package share

fun interface ShareChain {
    fun onNext()
}
