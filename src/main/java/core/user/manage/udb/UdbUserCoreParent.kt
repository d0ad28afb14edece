/*
 * Turns a request-then-event protocol into RxJava Singles. Each call picks a ctx, registers an
 * emitter holder under it in the shared SingleEmitterManager, and passes toSingle a block that
 * sends the request through the subclass. The subclass's event handler later looks up the holder
 * by the same ctx and completes it. Subclasses provide the ctx prefix, the request call and the
 * event subscription.
 */
package core.user.manage.udb

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.utils.SingleEmitterManager
import io.reactivex.Single
import usercore.UserCore
import java.util.concurrent.atomic.AtomicLong

abstract class UdbUserCoreParent : UserCore {

	private val ctxLut: String = "UdbUserCoreParent"

	private val singleEmitterManager = SingleEmitterManager()
	/**
	 * A per-instance counter, so two ctx values generated in the same millisecond still differ.
	 */
	private val ctxSeq = AtomicLong()
	protected val mSingleEmitterManager: SingleEmitterManager
		get() {
			LogInjectManager.info("Inject_UdbUserCoreParent", arrayOf<Any?>("getMSingleEmitterManager"))
			return singleEmitterManager
		}

	/**
	 * Runs before subclass property initializers, so a subclass's subscribe must not depend on its
	 * own fields being set at call time.
	 */
	init {
		subscribe()
	}

	abstract fun subscribe()
	abstract fun getSingleTag(): String
	abstract fun reqGetIMUInfoReq2(ctx: String, uids: List<Long>)

	override fun getUserInfo(uid: Long, ctx: String?): Single<ZyUserInfo> {
		LogInjectManager.info("Inject_UdbUserCoreParent", arrayOf<Any?>("getUserInfo", uid, ctx))
		// Rejects zero and negative uids before any ctx is made or any request is sent.
		if (uid <= 0) {
			return Single.error(Throwable("value must be greater than zero!"))
		}
		// A null or empty ctx becomes the single tag plus the current millis and a sequence number,
		// for example "single_" followed by the millis and the number. The handlers route on that prefix.
		val realCtx = ctx.orEmpty().ifEmpty { getSingleTag() + System.currentTimeMillis() + "_" + ctxSeq.incrementAndGet() }

		// The holder and the request share realCtx; a caller-supplied ctx is used unchanged, so
		// its prefix decides which handler branch answers.
		return singleEmitterManager.toSingle(singleEmitterManager.getOrCreateHolder(realCtx)) {
			LogInjectManager.info("Inject_UdbUserCoreParent\$getUserInfo\$1", arrayOf<Any?>("invoke"))
			val uids = ArrayList<Long>()
			uids.add(uid)
			reqGetIMUInfoReq2(realCtx, uids)
		}
	}

	override fun getUserInfo(uids: List<Long>, ctx: String?): Single<List<ZyUserInfo>> {
		LogInjectManager.info("Inject_UdbUserCoreParent", arrayOf<Any?>("getUserInfo", uids, ctx))
		// An empty list fails at once and sends no request.
		if (uids.isEmpty()) {
			return Single.error(Throwable("value must not be empty"))
		}

		// A generated ctx here uses the same single-tag prefix as the one-uid overload.
		val realCtx = ctx.orEmpty().ifEmpty { getSingleTag() + System.currentTimeMillis() + "_" + ctxSeq.incrementAndGet() }

		return singleEmitterManager.toSingle(singleEmitterManager.getOrCreateHolder(realCtx)) {
			LogInjectManager.info("Inject_UdbUserCoreParent\$getUserInfo\$2", arrayOf<Any?>("invoke"))
			reqGetIMUInfoReq2(realCtx, uids)
		}
	}
}
