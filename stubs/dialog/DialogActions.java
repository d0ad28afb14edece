// Stand-in for the base UI library's dialog callbacks, under the name some files import: the OK/Cancel
// callback DialogManager takes.
package dialog;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

public final class DialogActions {
    private DialogActions() {
    }

    public interface ConfirmDialogListener extends DialogManager.OkCancelListener {
    }
}
