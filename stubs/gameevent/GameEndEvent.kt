// Stands in for the cloud-game API module's event asking the queue core to end the running play.
package gameevent

data class GameEndEvent(val playId: Long)
