// Stands in for the teenager-mode service's answer to saving or checking the password: success, or the
// message to show.
package teenager

data class TeenagerPasswordResult(val isSuccess: Boolean, val msg: String = "")
