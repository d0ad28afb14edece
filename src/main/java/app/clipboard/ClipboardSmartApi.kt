package app.clipboard

/**
 * The clipboard API key of the plug-in's SmartFlyper map (app.api.ApiFactory). No code in this plug-in calls a
 * member through it; the clipboard work is ClipboardCoreImp's (ClipboardController / ClipboardPermissionApi).
 */
interface ClipboardSmartApi
