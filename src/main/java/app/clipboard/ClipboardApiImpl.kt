package app.clipboard

/**
 * The instance ApiFactory registers under ClipboardSmartApi.
 */
class ClipboardApiImpl : ClipboardSmartApi
