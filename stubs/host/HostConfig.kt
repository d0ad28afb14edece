// Stands in for the host's server-address config: the wallet (revenue) server base of each app the user has
// a wallet in. The HTTP client sends every request to the server the setting standin.http.base names,
// keeping these paths, so each app's wallet answers under its own path.
package host

object HostConfig {
    val loveHost: String get() = "https://wallet.invalid/love/"
    val liveWorldHost: String get() = "https://wallet.invalid/liveworld/"
    val mimiHost: String get() = "https://wallet.invalid/mimi/"
}
