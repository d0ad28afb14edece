// Stand-in for the app SDK's discover page kinds (app.discover.DiscoverPageType): the page a list belongs to
// (value = its number in statistics and channel-entry arguments); toHomeTab = the home-tab number a room
// entered from that page is reported under.
package app.discover

sealed class DiscoverPageType(val value: Int) {
    val instance: DiscoverPageType get() = this

    object Discover : DiscoverPageType(1)

    companion object {
        @JvmStatic
        fun toHomeTab(type: DiscoverPageType?): Int = (type ?: Discover).value
    }

    override fun toString(): String = javaClass.simpleName
}
