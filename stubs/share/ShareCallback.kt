// Stands in for the share plug-in's dialog callback: a platform tapped in the share dialog; the default goes
// straight on (next.onNext()).
package share

abstract class ShareCallback {
    open fun onShareClick(platform: String, next: ShareChain) {
        next.onNext()
    }
}
