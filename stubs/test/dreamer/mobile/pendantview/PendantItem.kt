// Stand-in for the pendant SDK's pendant item: the fields the plug-in's loaders fill (each loader was
// written against the SDK's field names of its kind of pendant: image/web, active bar, activity
// entrance). The host reads a pendant's image, link and order through image(), link(), order().
package test.dreamer.mobile.pendantview

data class PendantItem(
    @get:JvmName("id") val id: String = "",
    // home activity pendants
    val link: String? = null,
    val imageUrl: String? = null,
    val primitiveUri: String? = null,
    val title: String? = null,
    val customInt: Int = 0,
    val urlType: Int = 0,
    // side / play-centre pendants
    val icon: String? = null,
    @get:JvmName("url") val url: String? = null,
    val clickUrl: String? = null,
    val layerIndex: Int = 0,
    val type: Int = 0,
    val extras: Map<String, Any?>? = null,
    val reloadWhenStay: Boolean = false,
    // top-right active bar
    val jumpLink: String? = null,
    val position: Int = 0,
    val pendantType: Int = 0,
    val reportId: String? = null,
    val jumpId: String? = null,
    val isSystemPendant: Boolean = false,
    val jumpLinkDirUrl: String? = null,
    // channel activity entrances
    val horizontalIcon: String? = null,
    val verticalIcon: String? = null,
    val activeIcon: String? = null,
    val targetUrl: String? = null,
    val contentUrl: String? = null,
    val activeType: Int = 0,
    val isActive: Boolean = false,
    val priority: Int = 0,
    val displayType: Int = 0
) {
    /** Whether the next show loads the page again: set for a pendant that reloads when it stays. */
    private var forceReload: Boolean? = reloadWhenStay

    fun getId(): String = id

    fun getUrl(): String? = url

    fun getForceReload(): Boolean? = forceReload

    fun setForceReload(force: Boolean?) {
        forceReload = force
    }

    fun image(): String? = imageUrl ?: icon?.takeIf { it.isNotEmpty() } ?: activeIcon ?: verticalIcon ?: horizontalIcon

    fun link(): String? = link ?: clickUrl ?: jumpLink ?: targetUrl?.takeIf { it.isNotEmpty() } ?: contentUrl ?: url

    /** Higher first. */
    fun order(): Int = maxOf(position, priority, layerIndex)
}
