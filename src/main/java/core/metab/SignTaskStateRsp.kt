/*
 * Standalone sign-task response holding a result code, a message and the state data.
 */
package core.metab

import androidx.annotation.Keep

@Keep
class SignTaskStateRsp {
    var result: Int = 0
    var msg: String? = ""
    var data: SignTaskState? = null
    /**
     * Only result 0 counts as success.
     */
    val isSuccess: Boolean get() = result == 0
    override fun toString(): String {
        return "SignTaskStateRsp(result=$result, msg=$msg, data=$data)"

    }
}
