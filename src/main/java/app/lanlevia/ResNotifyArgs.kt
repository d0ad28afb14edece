package app.lanlevia

/**
 * Batch user-info reply (plain view): the request's context, result code and users.
 */
class ResNotifyArgs(val ctx: String, val resCode: Int, val uinfos: Array<UserInfo2?>?)
