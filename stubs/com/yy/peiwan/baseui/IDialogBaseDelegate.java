// Stand-in for the base UI library's screen contract: a screen that owns a dialog manager and says
// what a kick-off (signed out elsewhere) should do to it.
package com.yy.peiwan.baseui;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

public interface IDialogBaseDelegate {
    DialogManager getDialogManager();

    boolean needAutoFinishWhenKickedOff();

    boolean isBindingYYAccount();

    boolean needBackToMainWhenKickedOff();
}
