// Stand-in for the base UI library's confirm-dialog callbacks, under the name some files import: the
// same OK/Cancel and OK-only callbacks DialogManager takes.
package dialog;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    public interface Listener extends DialogManager.OkCancelListener {
    }

    public interface OnOkListener extends DialogManager.DialogOkListener {
    }
}
