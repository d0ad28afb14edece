// Stands in for the upload API module's result: status 0 with the file's URL on success, else an error code
// and the error.
package bs2

class UploadResult(val status: Int, val url: String, val error: Throwable?) {
    constructor(status: Int, url: String) : this(status, url, null)
    constructor(status: Int, error: Throwable) : this(status, "", error)

    /** the same status and URL under the names other callers read (code; response = the uploaded file's URL) */
    val code: Int get() = status
    val response: String get() = url

    override fun toString(): String = "UploadResult(status=$status, url=$url, error=$error)"
}
