// Stand-in for the ad SDK's slot table (adslot.AdSlots): the ad slot of the Me tab's banner.
package adslot

/** one ad position; [position] is the slot name the ad server knows */
data class AdSlot(val position: String)

object AdSlots {
    private val ME_TAB_BANNER = AdSlot("me_tab_banner")

    /** the slot of the screen that asks (the Me tab's banner) */
    @JvmStatic
    fun slot(): AdSlot = ME_TAB_BANNER
}
