// Stand-in for the focus SDK's result of a follow query or action: loading, success with its data, or
// failure with the server's message.
package focus

sealed class FocusResult {
    object Loading : FocusResult()

    data class Success(val data: Any?) : FocusResult()

    data class Failure(val msg: String, val error: Throwable?) : FocusResult()
}
