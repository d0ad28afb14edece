package app.clipboard

/**
 * The clipboard core's entry for other plug-ins in the Darts table. Nothing in this plug-in looks it up; the
 * clipboard work itself is ClipboardCoreImp's (ClipboardController / ClipboardPermissionApi).
 */
class ClipboardCoreDelegate
