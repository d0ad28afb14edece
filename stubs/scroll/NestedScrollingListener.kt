// Stand-in for the base UI's contract of pages inside a collapsing profile header: the host tells
// each page whether its list may scroll the header (nested scrolling on/off).
package scroll

interface NestedScrollingListener {
    fun onNestedScrollingEnabled(enable: Boolean)
}
