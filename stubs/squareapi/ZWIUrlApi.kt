// Stand-in for the community plug-in's square API (squareapi.ZWIUrlApi, a smart-protocol API made by
// SmartFlyper.create): tells the server until when the user has read the followed-posts square
// (timestamp ms, type 1 = followed list), which clears the square's red dot.
package squareapi

interface ZWIUrlApi {
    suspend fun setSquareFocusListReadTime(timestamp: Long, type: Int): Boolean
}
