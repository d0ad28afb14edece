package app.lanlevia

import android.util.SparseArray

/**
 * Reply of a profile edit on the login service: result code, the limit end time text (bytes), the
 * changed properties by property id, and the error reason.
 */
class ResponseData(
    val resCode: Int,
    val limitEndTime: ByteArray,
    val byteArrays: SparseArray<ByteArray>,
    val errRsn: String?
)
