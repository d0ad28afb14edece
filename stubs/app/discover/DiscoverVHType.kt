// Stand-in for the app SDK's discover list row kinds (app.discover.DiscoverVHType): the adapter view types
// of the room card (6) and the inserted banner (7).
package app.discover

sealed class DiscoverVHType(val value: Int) {
    val instance: DiscoverVHType get() = this

    object ViewType6 : DiscoverVHType(6)
    object ViewType7 : DiscoverVHType(7)
}
