// Stands in for the host's app-identity service (looked up through Darts): the app id the account pages are
// opened with.
package appinfo

interface AppIdProvider {
    val appId: String
}
