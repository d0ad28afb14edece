/*
 * Holds the pending authority phase and whether its confirm stage was reached, so the monitor can
 * rebuild the dialog on a later resume. The phase stays fixed while isConfirmed can change, and
 * every get and set is logged.
 */
package com.yy.mobile.plugin.dreamerhome.authority

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.wra.bean.AuthorityPhase

internal class AuthorityRestoreRecord(
    authorityPhase: AuthorityPhase,
    isConfirmed: Boolean
) {
    val authorityPhase: AuthorityPhase = authorityPhase
        get() {
            LogInjectManager.info("Inject_AuthorityRestore", arrayOf("getAuthorityPhase"))
            return field
        }

    var isConfirmed: Boolean = isConfirmed
        get() {
            LogInjectManager.info("Inject_AuthorityRestore", arrayOf("isConfirm"))
            return field
        }
        set(confirm) {
            LogInjectManager.info("Inject_AuthorityRestore", arrayOf("setConfirm", confirm))
            field = confirm
        }
}
