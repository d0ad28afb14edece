/*
 * Shows a full-screen video preview in which a cover image stands in for the player while an enter
 * or return transition runs, then hands the screen over to a child video fragment once it renders.
 * Three flags (isTransitionEntering, isTransitionVideoReady, pendingHideCoverAfterTransition)
 * reconcile the player's first-frame and playing callbacks with the public transition methods, so
 * the cover is hidden only after the enter phase ends and a frame or a playing signal has arrived.
 * onViewCreated binds the views, then sets up the action bar, cover, user-info row and player in
 * that order. onDestroyView detaches the player callback and clears every view reference and flag.
 * The action bar's right view opens a report dialog, but only for a logged-in user.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import login.LoginDialogService
import service.ServiceLocator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.mivavik.fast.view.FastDragExitLayout
import com.yy.common.Image.ImageManager
import com.yy.common.ui.widget.ActionBar
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.FragmentHelper
import tv.athena.util.StringUtil

/**
 * 全屏视频预览
 */
class PlayerCenterPreviewFragment : BaseMainFragment() {

  companion object {
    val TAG: String = "PlayerCenterPreviewFragment"
  }

  private var rootView: View? = null
  private var actionBar: ActionBar? = null
  private var coverView: ImageView? = null
  private var userInfoContainer: FrameLayout? = null
  private var userInfoView: PlayerCenterUserInfoView? = null
  private var playerContainer: FrameLayout? = null
  private var fastDragExitLayout: FastDragExitLayout? = null

  private var args: PlayerCenterPreviewArgs? = null
  private var videoPlayFragment: PlayerCenterVideoPlayFragment? = null
  private var videoReportDialog: PlayerCenterVideoReportDialog? = null

  /** 封面是否可以隐藏（由视频渲染触发） */
  private var isTransitionVideoReady = false
  /**
   * True from prepareTransitionForEnter until the posted finishTransitionEnterDelayed runs; while
   * it is set, the player callbacks only record state instead of touching the cover.
   */
  private var isTransitionEntering = false
  /**
   * Set when a playing callback arrives during the enter phase; finishTransitionCoverForEnter
   * consumes and clears it.
   */
  private var pendingHideCoverAfterTransition = false

  /**
   * 准备返回转场动画
   */
  fun prepareReturnTransition() {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug prepareReturnTransition")

    // The cover becomes what animates back; INVISIBLE keeps the player container's layout size.
    coverView?.visibility = View.VISIBLE
    playerContainer?.visibility = View.INVISIBLE
  }

  /**
   * 拖拽时暂停视频
   */
  fun pauseVideoForDrag() {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug pauseVideoForDrag videoPlayFragment=$videoPlayFragment")
    videoPlayFragment?.pausePlayer()
  }

  /**
   * 拖拽时恢复视频
   */
  fun resumeVideoForDrag() {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug resumeVideoForDrag videoPlayFragment=$videoPlayFragment")
    videoPlayFragment?.resumePlayer()
  }

  /**
   * 获取转场目标视图（封面）
   */
  fun getTransitionTargetView(): View? {
    LogUtil.debug(
      TAG,
      "PlayerCenterTransitionDebug getTransitionTargetView return=$coverView visibility=${coverView?.visibility} width=${coverView?.width} height=${coverView?.height}"
    )
    return coverView
  }

  /**
   * 获取用于拖拽返回手势的根布局
   */
  fun getFastDragExitLayout(): FastDragExitLayout? {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug getFastDragExitLayout return=$fastDragExitLayout")
    return fastDragExitLayout
  }

  /**
   * 获取预览根视图
   */
  fun getPreviewRootView(): View? {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug getPreviewRootView return=$rootView")
    return rootView
  }

  /**
   * 转场动画进入前准备（显示封面、隐藏播放器）
   */
  fun prepareTransitionForEnter() {
    isTransitionEntering = true
    // Clears a request left over from an earlier transition, so an old playing signal cannot hide
    // the new cover.
    pendingHideCoverAfterTransition = false
    coverView?.visibility = View.VISIBLE
    playerContainer?.visibility = View.INVISIBLE

    LogUtil.debug(
      TAG,
      "PlayerCenterTransitionDebug prepareTransitionForEnter coverView=$coverView playerContainer=$playerContainer isTransitionVideoReady=$isTransitionVideoReady"
    )
  }

  /**
   * 转场动画进入完成
   */
  fun onTransitionEnterEnd() {
    LogUtil.debug(TAG, "PlayerCenterTransitionDebug onTransitionEnterEnd isTransitionVideoReady=$isTransitionVideoReady")

    playerContainer?.visibility = View.VISIBLE

    // Does nothing if the player fragment was never created.
    videoPlayFragment?.resumePlayer()

    // Posting defers the flag reset to a later main-thread message, after the player container has
    // been made visible.
    coverView?.post {
      finishTransitionEnterDelayed()
    }
  }

  /**
   * 转场动画完成时的延迟处理
   */
  private fun finishTransitionEnterDelayed() {
    isTransitionEntering = false
    // Only a rendered first frame hides the cover here; a pending playing request waits for
    // finishTransitionCoverForEnter.
    if (isTransitionVideoReady) {
      coverView?.visibility = View.GONE
    }
  }

  /**
   * 在转场进入后隐藏封面
   */
  fun finishTransitionCoverForEnter() {
    LogUtil.debug(
      TAG,
      "PlayerCenterTransitionDebug finishTransitionCoverForEnter pendingHideCoverAfterTransition=$pendingHideCoverAfterTransition coverView=$coverView coverVisibility=${coverView?.visibility} isTransitionVideoReady=$isTransitionVideoReady"
    )
    // Without a rendered frame or a pending playing request, the cover stays visible so the player
    // area is never shown blank.
    if (isTransitionVideoReady || pendingHideCoverAfterTransition) {
      coverView?.visibility = View.GONE
    }
    // Reset so that a later call does not act on a request that has already been consumed.
    pendingHideCoverAfterTransition = false
  }

  /**
   * 在转场过程中隐藏 UI 元素
   */
  fun hideTransitionChrome() {
    // INVISIBLE rather than GONE, so the surrounding layout does not shift while the transition
    // runs.
    actionBar?.visibility = View.INVISIBLE
    userInfoContainer?.visibility = View.INVISIBLE
  }

  /**
   * 显示标题栏和用户信息
   */
  fun showTransitionChrome() {
    actionBar?.visibility = View.VISIBLE
    userInfoContainer?.visibility = View.VISIBLE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    args = PlayerCenterPreviewArgs.fromBundle(arguments)

    // A missing or empty video URL shows a toast and finishes the host activity, since there is
    // nothing to play.
    if (args?.video.isNullOrEmpty()) {
      ToastUtil.showToast("视频地址为空")
      activity?.finish()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_player_center_preview, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    coverView = view.findViewById(R.id.iv_player_center_preview_cover)
    userInfoContainer = view.findViewById(R.id.fl_player_center_preview_user_container)
    rootView = view.findViewById(R.id.fl_player_center_preview_root)
    fastDragExitLayout = view.findViewById(R.id.fast_drag_exit_layout)
    playerContainer = view.findViewById(R.id.fl_player_center_preview_player_container)

    LogUtil.debug(
      TAG,
      "PlayerCenterTransitionDebug onViewCreated rootView=$rootView fastDragExitLayout=$fastDragExitLayout playerContainer=$playerContainer actionBar=${view.findViewById<View>(R.id.action_bar_player_center_preview)} userContainer=$userInfoContainer"
    )

    // initActionBar must run first because it assigns actionBar. The cover's visibility is also
    // set before the player fragment is added and can start reporting frames.
    initActionBar(view)
    initCover()
    initUserInfo()
    initVideoPlayer()
  }

  override fun onDestroyView() {
    videoReportDialog?.release()
    videoReportDialog = null

    // Detaching the callback stops the player fragment from calling back into views that are
    // cleared below.
    videoPlayFragment?.setVideoCallback(null)
    videoPlayFragment = null

    // Reset so that a recreated view starts from a fresh transition state.
    isTransitionVideoReady = false
    isTransitionEntering = false
    pendingHideCoverAfterTransition = false
    coverView = null
    actionBar = null
    rootView = null
    fastDragExitLayout = null
    playerContainer = null
    userInfoView?.release()
    userInfoView = null
    // Detaches the info view from the container before both references are dropped.
    userInfoContainer?.removeAllViews()
    userInfoContainer = null

    super.onDestroyView()
  }

  private fun initActionBar(rootView: View) {
    actionBar = rootView.findViewById(R.id.action_bar_player_center_preview)
    // Throws if the layout has no view with this id.
    val bar = actionBar!!
    bar.setBackgroundColor(resources.getColor(2131099857))
    // The left view closes the activity with its exit transition, but only when the host is a
    // PlayerCenterPreviewActivity. The right view starts a report.
    bar.setOnTitleClickListener { v ->
      when (v) {
        bar.leftView -> {
          val activity = activity as? PlayerCenterPreviewActivity
          activity?.finishAfterTransition()
        }
        bar.rightView -> {
          onReportClick()
        }
      }
    }
  }

  private fun initUserInfo() {
    val data = args ?: return
    val context = context ?: return
    // The row appears only for a positive uid with a non-empty nick; for example, uid 0 or nick ""
    // hides the container.
    if (data.uid <= 0 || StringUtil.isNullOrEmpty(data.nick)) {
      userInfoContainer?.visibility = View.GONE
      return
    }

    val userInfo = PlayerCenterUserInfoView(context)
    userInfo.bind(data)
    // Clearing the container first keeps at most one info view in it.
    userInfoContainer?.removeAllViews()
    userInfoContainer?.addView(userInfo, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    userInfoView = userInfo
  }

  private fun initCover() {
    val coverUrl = args?.videoPic
    // Without a URL the cover is hidden here, although prepareTransitionForEnter and
    // prepareReturnTransition make it visible again.
    if (coverUrl.isNullOrEmpty()) {
      coverView?.visibility = View.GONE
      return
    }

    coverView?.visibility = View.VISIBLE
    ImageManager.instance().loadImage(coverUrl, coverView, 0)
  }

  private fun initVideoPlayer() {
    val data = args ?: return
    // These keys must match the ones PlayerCenterVideoPlayFragment reads from its arguments.
    val bundle = Bundle().apply {
      putString("uri", data.video)
      putInt("loop", -1)
      putBoolean("autoPlay", true)
    }

    // The player is added to the player container through childFragmentManager. If the result is
    // not a PlayerCenterVideoPlayFragment, setup stops and videoPlayFragment stays null, so the
    // pause and resume calls do nothing.
    val videoFragment = FragmentHelper.addFragment(
      activity,
      R.id.fl_player_center_preview_player_container,
      childFragmentManager,
      bundle,
      PlayerCenterVideoPlayFragment::class.java,
      "PlayerCenterVideoPlayFragment"
    ) as? PlayerCenterVideoPlayFragment ?: return

    videoFragment.setVideoCallback(object : PlayerCenterVideoCallback {
      override fun onVideoFirstFrame() {
        handleVideoFirstFrame()
      }

      override fun onVideoPlaying() {
        hideCover()
      }

      override fun onStartTrackingTouch() {
        handleSeekStart()
      }

      override fun onStopTrackingTouch() {
        handleSeekEnd()
      }
    })
    videoPlayFragment = videoFragment
  }

  private fun handleVideoFirstFrame() {
    LogUtil.debug(
      TAG,
      "PlayerCenterTransitionDebug hideCoverForVideoFirstFrame coverView=$coverView visibility=${coverView?.visibility} isTransitionEntering=$isTransitionEntering"
    )
    // During the enter phase, readiness is only recorded; finishTransitionEnterDelayed or
    // finishTransitionCoverForEnter hides the cover later.
    if (isTransitionEntering) {
      isTransitionVideoReady = true
    } else {
      isTransitionEntering = false
      coverView?.visibility = View.GONE
      pendingHideCoverAfterTransition = false
    }
  }

  private fun hideCover() {
    // Deferred while entering, because hiding the cover mid-animation could show an empty player
    // area.
    if (isTransitionEntering) {
      pendingHideCoverAfterTransition = true
      LogUtil.debug(TAG, "PlayerCenterTransitionDebug hideCover pending after transition")
    } else {
      coverView?.visibility = View.GONE
    }
  }

  private fun handleSeekStart() {
    // The user row is hidden while the seek bar is being dragged and shown again on release.
    userInfoContainer?.visibility = View.INVISIBLE
  }

  private fun handleSeekEnd() {
    userInfoContainer?.visibility = View.VISIBLE
  }

  private fun onReportClick() {
    // A logged-out user gets the half-screen login dialog, tagged with this screen's source name;
    // the report is not resumed afterwards.
    if (!LoginHelper.isLoggedIn()) {
      val loginDialog = ServiceLocator.getService(LoginDialogService::class.java)
      loginDialog?.showLoginHalfDialog("PlayerCenterPreview")
      return
    }

    val data = args ?: return
    val context = activity ?: return
    // The video URL always comes first, followed by the cover URL if it is non-empty; for example,
    // video "a" with videoPic "" gives ["a"].
    val urls = ArrayList<String>()
    urls.add(data.video)
    data.videoPic?.takeIf { it.isNotEmpty() }?.let { urls.add(it) }

    val dialog = PlayerCenterVideoReportDialog(context)
    // The reference is kept so that onDestroyView can release the dialog.
    videoReportDialog = dialog
    dialog.show(14, data.uid, urls)
  }
}
