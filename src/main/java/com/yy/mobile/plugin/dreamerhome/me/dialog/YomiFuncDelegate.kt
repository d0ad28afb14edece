package com.yy.mobile.plugin.dreamerhome.me.dialog

/**
 * UI state of the profile-page dialog (ProfilePageDialogViewModel.uiState): loading, the user's nick and
 * avatar once loaded (UserInfoState is what the view model posts, Loaded what the fragment draws), or failed
 * (ErrorStates.LOAD_FAILED).
 */
sealed class YomiFuncDelegate {
    object Loading : YomiFuncDelegate()

    open class Loaded(val nickname: String, val avatarUrl: String) : YomiFuncDelegate()

    class UserInfoState(nickname: String, avatarUrl: String) : Loaded(nickname, avatarUrl)

    open class Failed : YomiFuncDelegate()

    class ErrorStates private constructor() : Failed() {
        companion object {
            @JvmField
            val LOAD_FAILED = ErrorStates()
        }
    }
}
