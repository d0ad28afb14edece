// Stand-in for the app's welfare-centre configuration key (service locator): the welfare centre page address.
// Served by what the host registers; absent, callers open nothing.
package welfare

interface WelfareConfig {
    val welfareCenterUrl: String?
}
