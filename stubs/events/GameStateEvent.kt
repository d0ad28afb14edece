// Stands in for the game-center API module's event carrying a game's state change (code, message, game id).
package events

data class GameStateEvent(val code: Int, val msg: String, val gameId: Long)
