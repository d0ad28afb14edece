/*
 * Implements the standard user-info core: requests go out through the IM user-info call, and
 * replies arrive as ResNotifyArgs on the Android main thread. onUdbEvent routes on the ctx prefix.
 * "single_" completes the pending Single with the first user, "batch_" completes it with the full
 * list, and any other ctx is ignored. The emitters come from the parent's shared manager, keyed by
 * the same ctx used for the request.
 */
package core.user.manage.udb

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import app.lanlevia.ResNotifyArgs
import com.yy.mobile.EventBus
import com.yy.mobile.sdkwrapper.user.UserProtocol
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class UdbUserCore : UdbUserCoreParent() {

	private val tag = "UdbUserCore"

	override fun getSingleTag(): String {
		LogInjectManager.info("Inject_UdbUserCore", arrayOf<Any?>("getSingleTag"))
		return "single_"
	}

	/**
	 * Not part of the parent contract; only onUdbEvent reads it here.
	 */
	fun getBatchTag(): String {
		LogInjectManager.info("Inject_UdbUserCore", arrayOf<Any?>("getBatchTag"))
		return "batch_"
	}

	override fun reqGetIMUInfoReq2(ctx: String, uids: List<Long>) {
		LogInjectManager.info("Inject_UdbUserCore", arrayOf<Any?>("reqGetIMUInfoReq", ctx, uids))

		if (Logger.isDebugEnabled()) {
			Logger.debug(tag, "reqGetIMUInfoReq ctx:${ctx}, uids: ${uids.joinToString()}")
		}
		// The ctx is sent with the request so the reply can be matched to its emitter.
		UserProtocol.Factory.getProtocol().reqGetIMUInfoReq(ctx, uids)
	}

	override fun subscribe() {
		LogInjectManager.info("Inject_UdbUserCore", arrayOf<Any?>("subscribe"))

		// Registered during the parent constructor. Handling happens on the main thread.
		EventBus.getDefault().observe(ResNotifyArgs::class.java)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(Consumer {
				onUdbEvent(it)
			})
	}

	private fun onUdbEvent(evt: ResNotifyArgs) {
		LogInjectManager.info("Inject_UdbUserCore", arrayOf<Any?>("subscribe\$lambda-0", this, evt))

		Logger.debug(tag, "evt:$evt")
		val ctx = evt.ctx
		// Failed replies and replies without a ctx fall through with no emitter completed.
		if (evt.resCode == 0 && ctx != null) {
			val map = evt.toUserInfoMap()
			when {
				ctx.startsWith(getSingleTag()) -> {
					// A ctx with no stored holder or emitter is dropped silently.
					val emitter = mSingleEmitterManager.getHolder(ctx, true)
						?.getEmitter()
						?: return
					// Only the first user in the map is returned. An empty map completes the
					// pending Single with NoSuchElementException.
					val entry = map.entries.firstOrNull()
					if (entry == null) {
						emitter.onError(NoSuchElementException("empty user map for ctx: $ctx"))
					} else {
						emitter.onSuccess(entry.value)
					}
				}

				// The "single_" and "batch_" prefixes don't overlap, so the order of these
				// branches does not change routing.
				ctx.startsWith(getBatchTag()) -> {
					val emitter = mSingleEmitterManager.getHolder(ctx, true)
						?.getEmitter()
						?: return
					emitter.onSuccess(map.values.toList())
				}

				else -> return
			}

		}

	}
}
