/*
 * Loads a user's nickname and avatar and publishes them as UI state. loadUserInfo launches a
 * coroutine in the ViewModel's scope that suspends in fetchUserInfo while an RxJava Single from
 * the user-core service is subscribed, then writes UserInfoState or LOAD_FAILED into the flow,
 * which starts as Loading.
 */
package com.yy.mobile.plugin.dreamerhome.me.dialog

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.util.log.LogUtil

import io.reactivex.disposables.Disposable
import usercore.IUserCoreApi

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * ViewModel for profile page dialog
 * Loads user info from IUserCoreApi
 */
public class ProfilePageDialogViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow<YomiFuncDelegate>(YomiFuncDelegate.Loading)
    val uiState: StateFlow<YomiFuncDelegate> = _uiState.asStateFlow()
        get() {
            LogInjectManager.info("Inject_ProfilePageDialogViewModel", arrayOf("getUiState"))
            return field
        }


    companion object {
        private const val TAG = "ProfilePageDialogViewModel"
    }

    private suspend fun fetchUserInfo(uid: Long): ZyUserInfo {
        LogInjectManager.info("Inject_ProfilePageDialogViewModel", arrayOf("fetchUserInfo", uid))
        return suspendCancellableCoroutine { cont ->
            var disposable: Disposable? = null
            // The lambda reads the variable only when cancellation happens, so it disposes the
            // subscription assigned further down even though it is registered before subscribing.
            cont.invokeOnCancellation { disposable?.dispose() }
            try {
                val userCoreApi = DartsApi.getDartsNullable(IUserCoreApi::class.java)
                val single = userCoreApi?.getUserInfo(uid)
                disposable = single?.subscribe(
                    UserInfoConsumer(cont),
                    UserInfoErrorConsumer(cont)
                )
                // Null means the service lookup or getUserInfo gave null, so nothing was
                // subscribed; failing here stops the caller from suspending forever.
                if (disposable == null) {
                    cont.resumeWithException(IllegalStateException("IUserCoreApi unavailable"))
                }
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }

    fun loadUserInfo(uid: Long) {
        LogInjectManager.info("Inject_ProfilePageDialogViewModel", arrayOf("loadUserInfo", uid))
        viewModelScope.launch {
            runCatching {
                fetchUserInfo(uid)
            }.onSuccess { info ->
                LogUtil.i(TAG, "loadUserInfo success uid=$uid nick=${info.nick}")
                // A null nick or avatar becomes an empty string, so the state never holds null;
                // overlapping calls each write here and the last one to finish wins.
                _uiState.value = YomiFuncDelegate.UserInfoState(
                    info.nick.orEmpty(),
                    info.avatar.orEmpty()
                )
            }.onFailure { e ->
                LogUtil.e(TAG, "loadUserInfo failed uid=$uid", e)
                // Any failure, including the IllegalStateException for a missing service, ends in
                // the same LOAD_FAILED state; the cause is only logged.
                _uiState.value = YomiFuncDelegate.ErrorStates.LOAD_FAILED
            }
        }
    }
}
