// Stands in for the cloud-game API module's answer to declining an offered seat: result 0 = declined.
package gameresult

data class DenyGameResult(val result: Int = 0, val msg: String = "")
