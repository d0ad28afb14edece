/*
 * Adapts a plain callback to ConfirmDialog.Listener: OK runs it and cancel does nothing.
 */
package core.powercorps

import dialog.ConfirmDialog

class TicketJumpDialogCallback internal constructor(private val callback: () -> Unit) : ConfirmDialog.Listener {
    override fun onCancel() {
        // 取消时无需处理
    }

    override fun onOk() {
        callback()
    }
}
