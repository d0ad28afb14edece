package app.lanlevia

/**
 * Batch user-info reply (audit view): the request's context, result code and users.
 */
class DefaultResNotifyArgs(val ctx: String, val resCode: Int, val uinfos: Array<UserInfo2?>?)
