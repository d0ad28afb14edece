/*
 * Shows a loading popup while the current user's room is queried, then leaves for that room.
 * `onViewCreated` subscribes to `ProfileRepository().queryMyRoom()` on the io scheduler and
 * receives the result on the main thread. `handleMyRoomResult` navigates through
 * `ChannelNavigationApi` when both channel ids are set and shows a failure toast otherwise.
 * `handleQueryError` logs the error and shows the same toast. The dialog dismisses itself in every
 * one of these paths, and the subscription is disposed in `onDestroyView`.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.core.wellato.HeartStatistics
import com.yy.core.metab.bean.MyRoomEntity
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileRepository
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.garvato.core.CoreManager
import navigation.ChannelNavigationApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *  进入我的频道中间页
 */
class ToMyChannelLoadingFragment : BasePopupComponent() {

    /**
     * Holds the room query subscription; it is disposed in `onDestroyView`, so neither handler
     * runs after the view is gone.
     */
    private var disposable: Disposable? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Outside taps do not close the popup, so it stays up until a result or an error dismisses
        // it.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.layout_fragment_loading, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Work runs on io and results arrive on the main thread, because both handlers show
        // toasts, navigate and dismiss the dialog.
        disposable = ProfileRepository().queryMyRoom()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleMyRoomResult, ::handleQueryError)
    }

    private fun handleMyRoomResult(roomEntity: MyRoomEntity) {
        // Missing `data` or missing ids count as 0, which sends the result to the failure toast.
        val topSid = roomEntity.data?.topSid ?: 0L
        val subSid = roomEntity.data?.subSid ?: 0L
        // Both ids must be non-zero; for example topSid 100 with subSid 0 gives the toast instead
        // of navigation.
        if (topSid != 0L && subSid != 0L) {
            val templateId = roomEntity.data?.templateId?.toString()
            HeartStatistics.instance().setChnEnt(38)
            // If no `ChannelNavigationApi` core is registered, the safe call skips navigation
            // silently, yet the dialog is still dismissed below.
            CoreManager.getCore(ChannelNavigationApi::class.java)
                ?.toChannel(context, topSid, subSid, templateId)
        } else {
           ToastUtil.show("跳转直播间失败")
        }
        // Reached on both branches, so the popup closes whether or not navigation happened.
        dismiss()
    }

    private fun handleQueryError(e: Throwable) {
        Logger.error("ToMyChannelLoading", "queryMyRoom error=${e.message}")
        ToastUtil.show("跳转直播间失败")
        dismiss()
    }

    companion object {
        fun show(activity: FragmentActivity) {
            // Uses the class simple name as the fragment tag.
            newInstance().show(activity.supportFragmentManager, ToMyChannelLoadingFragment::class.java.simpleName)
        }

        /**
         * Arguments are optional; `show` passes none.
         */
        fun newInstance(arg: Bundle? = null) = ToMyChannelLoadingFragment().apply {
            arguments = arg
        }
    }
}
