/*
 * Implements the audit flavour of the user-info core: requests go out through the audit IM
 * user-info call, and replies arrive as DefaultResNotifyArgs on the io scheduler. The handler
 * converts each reply to a uid map and completes the pending Single registered under the reply's
 * ctx. A ctx with the "audit_single_" prefix receives one user; any other ctx receives the whole
 * list.
 */
package core.user.manage.udb

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import app.lanlevia.DefaultResNotifyArgs
import com.yy.mobile.EventBus
import com.yy.mobile.sdkwrapper.user.UserProtocol
import com.yy.mobile.util.log.Logger
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AuditUserCore : UdbUserCoreParent() {

	private val tag = "AuditUserCore"

	override fun getSingleTag(): String {
		LogInjectManager.info("Inject_AuditUserCore", arrayOf<Any?>("getSingleTag"))
		return "audit_single_"
	}

	override fun reqGetIMUInfoReq2(ctx: String, uids: List<Long>) {
		LogInjectManager.info("Inject_AuditUserCore", arrayOf<Any?>("reqGetIMUInfoReq", ctx, uids))

		if (Logger.isDebugEnabled()) {
			Logger.debug(tag, "reqGetIMUInfoReq ctx:${ctx}, uids: ${uids.joinToString()}")
		}
		// The reply carries the same ctx back, which is how onAuditEvent finds the waiting
		// emitter.
		UserProtocol.Factory.getProtocol().reqGetIMUInfoAuditReq(ctx, uids)
	}

	override fun subscribe() {
		LogInjectManager.info("Inject_AuditUserCore", arrayOf<Any?>("subscribe"))

		// Runs from the parent constructor. Events are handled on the io scheduler, not the main
		// thread.
		EventBus.getDefault().observe(DefaultResNotifyArgs::class.java)
			.observeOn(Schedulers.io())
			.subscribe(Consumer {
				onAuditEvent(it)
			})
	}

	private fun onAuditEvent(evt: DefaultResNotifyArgs) {
		LogInjectManager.info("Inject_AuditUserCore", arrayOf<Any?>("subscribe\$lambda-0", this, evt))

		Logger.debug(tag, "evt:$evt")
		val ctx = evt.ctx
		// Only replies with resCode 0 and a non-null ctx are handled; all others are ignored here.
		if (evt.resCode == 0 && ctx != null) {
			val map = evt.toUserInfoMap()
			when {
				// An empty map completes the pending Single with NoSuchElementException.
				ctx.startsWith(getSingleTag()) -> {
					// With no holder or emitter stored under this ctx, the event is dropped.
					val emitter = mSingleEmitterManager.getHolder(ctx, true)
						?.getEmitter()
						?: return
					val entry = map.entries.firstOrNull()
					if (entry == null) {
						emitter.onError(NoSuchElementException("empty user map for ctx: $ctx"))
					} else {
						emitter.onSuccess(entry.value)
					}
				}

				else -> {
					// Any ctx without the single prefix gets every user in map insertion order; an
					// empty map yields an empty list.
					val emitter = mSingleEmitterManager.getHolder(ctx, true)
						?.getEmitter()
						?: return
					emitter.onSuccess(map.values.toList())
				}
			}

		}

	}
}
