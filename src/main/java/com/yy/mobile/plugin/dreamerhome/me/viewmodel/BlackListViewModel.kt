/*
 * Blocks a user, unblocks a user and checks whether a user is blocked, through the BlockService
 * taken from CoreManager, and exposes that state as a nullable Boolean LiveData. A null state
 * means unknown: either no check has finished yet or the last check failed. On success, blockUser
 * and removeBlack set the state directly and also start a checkBlocked query whose answer is
 * posted later; both show a toast for the outcome. If CoreManager returns no BlockService, the ?.
 * chain sends no request.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import userevent.UserBlockEvent

import block.BlockService

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.garvato.core.CoreManager

/**
 * 黑名单
 */
class BlackListViewModel(application: Application) : RxAndroidViewModel(application) {

    /**
     * Private mutable state; outside code sees it only through the read-only blockStateView.
     */
    private val blockState = MutableLiveData<Boolean?>()
    private val blockStateView: LiveData<Boolean?> = blockState

    fun getBlockState(): LiveData<Boolean?> {
        LogInjectManager.info("Inject_BlackListViewModel", arrayOf("getBlockState"))
        return blockStateView
    }

    /**
     * Synchronous snapshot that is null before any check completes or after a failed one.
     */
    fun getBlockStateValue(): Boolean? {
        LogInjectManager.info("Inject_BlackListViewModel", arrayOf("isBlock"))
        return blockStateView.value
    }

    fun blockUser(uid: Long) {
        LogInjectManager.info("Inject_BlackListViewModel", arrayOf("blackUser", uid))
        val blockService =
            CoreManager.getCore<BlockService>(BlockService::class.java)

        addDisposable(blockService?.blockUser(uid)?.subscribe({
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("blackUser\$lambda-2", this, uid, it))
            Logger.info(TAG, "toBlack  $it")
            if (it.isSuccess) {
                this.checkBlocked(uid)
                // Set right away so observers update without waiting for the checkBlocked round
                // trip started just above.
                blockState.value = true
                ToastUtil.showToast(R.string.block_msg_success)
                // UserBlockEvent is broadcast only on success, so other screens react only to
                // blocks that took effect.
                EventBus.getDefault().post(UserBlockEvent(uid))
            } else {
                ToastUtil.showToast(R.string.block_msg_error)
            }

        }, {
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("blackUser\$lambda-3", it))
            ToastUtil.showToast(R.string.block_msg_error)
            Logger.warn(TAG, "toBlack  error=$it")
        }))
    }

    fun checkBlocked(uid: Long) {
        LogInjectManager.info("Inject_BlackListViewModel", arrayOf("isBlock", uid))
        Logger.debug(
            TAG,
            "isBlock $uid"
        )
        // A check on the logged-in user's own uid is skipped, and the state is left as it was.
        if (LoginManager.getUserId() == uid) {
            Logger.info(TAG, "isBlock myself, ignore")
            return
        }
        val blockService =
            CoreManager.getCore<BlockService>(BlockService::class.java)

        addDisposable(blockService?.isBlocked(uid)?.subscribe({
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("isBlock\$lambda-0", this, it))
            Logger.info(TAG, "get block state $it")
            blockState.postValue(it)
        }, {
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("isBlock\$lambda-1", this, it))
            Logger.error(TAG, "get block state", it)
            // An error resets the state to null (unknown) rather than to false.
            blockState.postValue(null)
        }))
    }

    fun removeBlack(uid: Long) {
        LogInjectManager.info("Inject_BlackListViewModel", arrayOf("removeBlack", uid))
        Logger.info(
            TAG,
            "removeBlack $uid"
        )
        val blockService =
            CoreManager.getCore<BlockService>(BlockService::class.java)

        // unBlockUser emits a plain Boolean, unlike blockUser, whose result exposes isSuccess.
        addDisposable(blockService?.unBlockUser(uid)?.subscribe({
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("removeBlack\$lambda-4", this, uid, it))
            Logger.info(TAG, "to remove black  $it")
            // This if expression both updates the state and picks the toast text: true sets the
            // state to false and picks remove_black_success, and false only picks
            // remove_black_fail.
            val stringId = if (it) {
                checkBlocked(uid)
                blockState.value = false

                R.string.remove_black_success
            } else {

                R.string.remove_black_fail
            }

            ToastUtil.showToast(stringId)
        }, {
            LogInjectManager.info("Inject_BlackListViewModel", arrayOf("removeBlack\$lambda-5", it))
            ToastUtil.showToast(R.string.remove_black_fail)
            Logger.warn(TAG, "to remove black  error=$it")
        }))
    }


    companion object {
        private const val TAG = "BlackListViewModel"
    }
}
