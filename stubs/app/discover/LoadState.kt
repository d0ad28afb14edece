// Stand-in for the app SDK's list-load kinds (app.discover.LoadState): first load (cache first), pull
// refresh (network), next page. Each kind is one object; `instance` is the object itself.
package app.discover

sealed class LoadState {
    val instance: LoadState get() = this

    object Init : LoadState()
    object Refresh : LoadState()
    object LoadMore : LoadState()

    override fun toString(): String = javaClass.simpleName
}
