/*
 * Follows a user and queries whether a user is followed, through a lazily built FocusRepo, and
 * exposes the results as two separate FocusResult streams: one for focusUser and one for
 * getFocusStatus. Both requests run on the IO scheduler and deliver on the main thread. Successful
 * data is written back to the repository cache with cacheFocusStatus. A successful follow also
 * shows a toast, posts FocusRefreshEvent and dispatches updateFocus to the focus store, using
 * follow and fan counts read from UserStore.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import focusevent.FocusRefreshEvent

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.google.gson.Gson
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.model.store.UserStore
import com.yy.mobile.dreamer.baseapi.model.store.UserStoreState
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.FocusRepo
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil

import focusstore.FocusStoreActions
import focus.FocusResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FocusUserViewModel(app: Application) : RxAndroidViewModel(app) {

    /**
     * The repository is created on first use through getRepository, not when the view model is
     * constructed.
     */
    private val repository = lazy { LogInjectManager.info("Inject_FocusUserViewModel\$repository\$2", arrayOf("invoke"))
        FocusRepo() }

    private val focusStatus = MutableLiveData<FocusResult>()
    private val focusStatusLive: LiveData<FocusResult> = focusStatus

    private val focusUserState = MutableLiveData<FocusResult>()
    private val focusUserStateLive: LiveData<FocusResult> = focusUserState

    // Never read or written after construction.
    private val pendingFocus = MutableLiveData<FocusResult>()
    private val pendingFocusLive: LiveData<FocusResult> = pendingFocus

    private fun getRepository(): FocusRepo {
        LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getRepository"))
        return repository.value
    }

    fun focusUser(uid: Long) {
        LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("focusUser", uid))
        // If focusUser returns null, the ?. chain skips subscribing and nothing is posted.
        addDisposable(
            getRepository().focusUser(uid)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("focusUser\$lambda-2", uid, this, it))
                if (it.isSuccess) {
                    ToastUtil.showToast("已关注")
                    EventBus.getDefault().post(FocusRefreshEvent())
                    // The follow and fan counts come from UserStore's state through a hard cast to
                    // UserStoreState, which throws if the state is of another type; the other
                    // arguments are literals.
                    FocusStoreActions.FocusStoreDispatcher.updateFocus(
                        true,
                        uid,
                        false,
                        (UserStore.store.state as UserStoreState).followCount,
                        (UserStore.store.state as UserStoreState).fansCount,
                        5
                    )
                    getRepository().cacheFocusStatus(uid, it.data)
                    focusUserState.postValue(FocusResult.Success(it.data))
                } else {
                    // The toast falls back to a fixed message when the server message is null or
                    // empty, but the posted Failure keeps the raw message, with null turned into
                    // an empty string.
                    val eMsg =
                        if (StringUtils2.isNullOrEmpty(it.msg)) {
                            "关注失败"
                        } else it.msg
                    ToastUtil.showToast(eMsg)
                    focusUserState.postValue(FocusResult.Failure(it.msg ?: "", null))
                }
            }, {
                LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("focusUser\$lambda-3", uid, it))
                Logger.error(TAG, "focusUser uid = $uid, onError", it)
                // On a transport error only a toast from a resource id is shown; focusUserState is
                // not updated, so observers of getFocusUserResult receive nothing.
                ToastUtil.showToast(2131755474)
            })
        )
    }

    fun getFocusUserResult(): LiveData<FocusResult> {
        LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getFocusUserResult"))
        return focusUserStateLive
    }

    fun getFocusStatus(uid: Long) {
        LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getFocusStatus", uid))
        addDisposable(
            getRepository().queryFocusStatus(uid)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getFocusStatus\$lambda-0", this, uid, it))
                Logger.info(TAG, "getFocusStatus ${Gson().toJson(it)}")
                // Success here is judged by result being 0, unlike focusUser, which checks
                // isSuccess.
                if (it.result != 0) {
                    focusStatus.postValue(FocusResult.Failure(it.msg ?: "", null))
                } else {

                    // The fetched status is cached in the repository before it is published.
                    getRepository().cacheFocusStatus(uid, it.data)
                    focusStatus.postValue(FocusResult.Success(it.data))
                }
            }, {
                LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getFocusStatus\$lambda-1", uid, this, it))
                Logger.error(TAG, "focusUser uid = $uid, onError", it)
                // An error is published as a Failure with an empty message, so observers of
                // getOriginFocusStatus still receive an answer.
                focusStatus.postValue(FocusResult.Failure("", null))
                Logger.error(TAG, "focusUser uid = $uid, onError", it)
            })
        )
    }

    /**
     * Exposes the stream filled by getFocusStatus, which is separate from the one behind
     * getFocusUserResult.
     */
    fun getOriginFocusStatus(): LiveData<FocusResult> {
        LogInjectManager.info("Inject_FocusUserViewModel", arrayOf("getOriginFocusStatus"))
        return focusStatusLive
    }

    companion object {
        private const val TAG = "FocusUserViewModel"
    }
}
