// Stand-in for the base UI library's dialog-manager callbacks, under the name some files import: the
// OK/Cancel callback DialogManager takes.
package dialogs;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

public final class IDialogManager {
    private IDialogManager() {
    }

    public interface OkCancelListener extends DialogManager.OkCancelListener {
    }
}
