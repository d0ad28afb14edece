// Stand-in for the photo picker's event "photos selected" (posted on the EventBus by the picker of the tabs
// plug-in when the user confirms a selection): the local paths picked, in order.
package photo

data class PhotoSelectedEvent(val pathLists: List<String>)
