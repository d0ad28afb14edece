// Stand-in for the base UI library's dialog-manager callbacks, under the name some files import: the
// OK-only callback DialogManager takes.
package dialog;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

public final class BaseDialogManager {
    private BaseDialogManager() {
    }

    public interface DialogOkListener extends DialogManager.DialogOkListener {
    }
}
