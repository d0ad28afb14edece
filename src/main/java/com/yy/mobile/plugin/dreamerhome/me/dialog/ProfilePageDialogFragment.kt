/*
 * Shows a dialog with a user's avatar and an "@nickname的个人主页" title for the uid stored in its
 * arguments, and opens that user's personal page when confirmed. The view model loads user info
 * from onViewCreated, and uiState is collected while the view lifecycle is at least STARTED, so
 * each state passes through updateUi. Every exit path, including the overridden dismiss(), fades
 * the root overlay out over 250 ms before the dialog closes. onStart uses views bound in
 * onViewCreated, which runs before it.
 */
package com.yy.mobile.plugin.dreamerhome.me.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.dreamer.baseapi.common.DomainProvider
import com.yy.mobile.plugin.dreamerhome.utils.NavRestHandler
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil

/**
 * 展示用户头像与昵称的弹窗，确认后跳转到该用户的个人主页。
 *
 * 交互逻辑：
 * - 点击确认按钮 → 跳转个人主页并退出弹窗
 * - 点击关闭按钮 → 退出弹窗
 * - 点击弹窗外区域不关闭
 */
class ProfilePageDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "ProfilePageDialogFragment"
        private const val ARG_UID = "uid"

        /**
         * Putting the uid in the arguments Bundle keeps it across fragment recreation. mUid reads
         * it lazily through requireArguments, which throws if the fragment was built without
         * arguments.
         */
        fun newInstance(uid: Long): ProfilePageDialogFragment {
            return ProfilePageDialogFragment().also { fragment ->
                fragment.arguments = Bundle().apply { putLong(ARG_UID, uid) }
            }
        }
    }

    private val mUid: Long by lazy { requireArguments().getLong(ARG_UID) }
    private val mViewModel: ProfilePageDialogViewModel by viewModels()

    /**
     * These are bound in onViewCreated, so anything that touches them before the view exists will
     * throw.
     */
    private lateinit var mRootOverlay: FrameLayout
    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvNickname: TextView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_page_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The fade-in lasts 250 ms, the same as the fade-out in dismissWithAnimation.
        mRootOverlay.alpha = 0f
        mRootOverlay.animate().alpha(1f).setDuration(250).start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootOverlay = view.findViewById(R.id.root_overlay)
        mIvAvatar = view.findViewById(R.id.iv_avatar)
        mTvNickname = view.findViewById(R.id.tv_nickname)
        LogUtil.i(TAG, "onViewCreated uid=$mUid")

        // 弹窗主体宽度为屏幕宽度的 74.6%，居中显示
        val screenWidth = resources.displayMetrics.widthPixels
        val cardContainer = view.findViewById<View>(R.id.card_container)
        val lp = cardContainer.layoutParams as FrameLayout.LayoutParams
        // For example, a 1080 px wide screen gives 1080 × 0.746 = 805.68, which toInt truncates to
        // 805 px.
        lp.width = (screenWidth * 0.746f).toInt()
        lp.gravity = Gravity.CENTER
        cardContainer.layoutParams = lp
        mViewModel.loadUserInfo(mUid)

        // 收集 uiState，在 STARTED 及以上状态持续响应
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.uiState.collect { state -> updateUi(state) }
        }

        view.findViewById<View>(R.id.btn_confirm).setOnClickListener { onConfirm() }
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismissWithAnimation() }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window fills the screen with a transparent background, so the inflated overlay and
        // card control what is drawn.
        dialog.window?.apply {
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            // 半透明灰色遮罩
            setDimAmount(0.6f)
        }
        // 点击弹窗外区域不关闭
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** 生成 "@昵称的个人主页" 标题，超出昵称控件可用宽度时裁剪昵称并加 "..." */
    private fun buildTitle(nickname: String, paint: TextPaint): String {
        val raw = "@${nickname}的个人主页"
        // 可用宽度为控件宽度减去左右 padding
        val availWidth = mTvNickname.width - mTvNickname.paddingStart - mTvNickname.paddingEnd
        // A width of 0 or less means the view has not been measured yet. In that case the full
        // title is returned untrimmed.
        if (availWidth > 0 && paint.measureText(raw) > availWidth) {
            // 预留"..."的宽度并裁剪
            val ellipsis = "..."
            val suffix = "的个人主页"
            // The reserved width covers "@", "..." and the suffix, so only the nickname itself is
            // trimmed.
            val ellipsisWidth = paint.measureText("@$ellipsis$suffix")
            val maxNickWidth = availWidth - ellipsisWidth
            var cut = nickname
            // Characters are dropped from the end one at a time until the nickname fits. If even
            // an empty nickname does not fit, the result is "@...的个人主页".
            while (cut.isNotEmpty() && paint.measureText(cut) > maxNickWidth) {
                cut = cut.dropLast(1)
            }
            return "@$cut$ellipsis$suffix"
        }
        return raw
    }

    private fun updateUi(state: YomiFuncDelegate) {
        // In the Loading state the title is cleared and the avatar is left as it was.
        val isLoading = state is YomiFuncDelegate.Loading
        if (isLoading) {
            mTvNickname.text = ""
        } else if (state is YomiFuncDelegate.Loaded) {
            // 延迟一帧确保控件宽度已测量完毕
            mTvNickname.post {
                mTvNickname.text = buildTitle(state.nickname, mTvNickname.paint)
            }
            // An empty avatar URL falls back to the local circle drawable instead of a Glide load.
            if (state.avatarUrl.isNotEmpty()) {
                Glide.with(requireContext())
                    .load(state.avatarUrl)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(mIvAvatar)
            } else {
                mIvAvatar.setImageResource(R.drawable.circle_white)
            }
        } else if (state is YomiFuncDelegate.Failed) {
            mTvNickname.post {
                // On failure the title is built from a generic placeholder nickname. The avatar is
                // not changed.
                mTvNickname.text = buildTitle("该用户", mTvNickname.paint)
            }
            LogUtil.e(TAG, "updateUi: user info load failed uid=$mUid")
        }
    }

    /** 淡出动画结束后关闭弹窗 */
    private fun dismissWithAnimation() {
        // The end action calls dismissAllowingStateLoss rather than dismiss, because dismiss is
        // overridden to call this method and would start the animation again.
        mRootOverlay.animate()
            .alpha(0f)
            .setDuration(250)
            .withEndAction { dismissAllowingStateLoss() }
            .start()
    }

    /** 重写 dismiss，拦截所有外部调用，统一走退场动画 */
    override fun dismiss() {
        dismissWithAnimation()
    }

    private fun onConfirm() {
        // For uid 42 the route ends in "://main/personalpage/42", prefixed by the domain
        // provider's public schema.
        val route = "${DomainProvider.getInstance().publicSchema()}://main/personalpage/${mUid}"
        LogUtil.i(TAG, "onConfirm navigate to $route")
        val navRestHandler = NavRestHandler.getInstance()
        if (navRestHandler == null) {
            LogUtil.w(TAG, "onConfirm: NavRestHandler is null, navigation skipped uid=$mUid")
        } else {
            navRestHandler.handleNavString(requireActivity(), route)
        }
        // The dialog closes whether or not navigation was attempted.
        dismissWithAnimation()
    }
}
