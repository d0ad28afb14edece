/*
 * Lets the signed-in user edit a profile album of up to nine items in a fixed three-column grid:
 * adding photos and a video, deleting with confirmation, dragging to reorder, and opening the
 * video in a player with a shared-element transition. Picked or captured media arrives through a
 * MediaFetchListener or onActivityResult. Photos are compressed and every file is uploaded through
 * UploadService on an IO thread. The returned URLs go to the activity-scoped EditProfileViewModel
 * through updateAlbumList or updatePersonalVideo. Its userInfo LiveData rebuilds the adapter, its
 * updateResult LiveData ends the loading dialog, and path-keyed URL caches let a retried file
 * reuse an earlier upload.
 */
package com.yy.mobile.plugin.dreamerhome.me

import user.album.UserAlbumWrapper
import user.album.UserVideo
import android.app.Activity
import android.app.SharedElementCallback
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.fast.transition.FastRoundedItem
import com.mivavik.fast.transition.FastTransitionViewManager
import com.mivavik.fast.transition.__6
import com.mivavik.fast.transition.item.FastBaseItem
import com.mivavik.fast.transition.item.rounded.FastRoundedValue
import com.mivavik.fast.transition.item.system.FastSystemTransitionItem
import com.mivavik.fast.transition.item.system.FastSystemTransitionType
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.AppContext
import com.yy.core.ui.widget.photo.ChooseMediaComponent
import com.yy.core.ui.widget.photo.MediaFetchListener
import com.yy.core.ui.widget.photo.config.MediaPickConfig
import com.yy.core.ui.widget.photo.photopicker.PhotoInfo
import com.yy.core.user.bean.UserPhoto
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.dreamer.util.CompressFailException
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.adapter.AlbumEditAdapter
import com.yy.mobile.plugin.dreamerhome.me.adapter.AlbumEditCallback
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.utils.DimenUtils
import com.yy.mobile.util.MediaFileUtil
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.ifTrue
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.baseui.widget.dialog.DialogItem
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.ImageCompressUtil
import com.yy.peiwan.util.VideoPlayerLauncher
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import event.TakePhotoResultEvent
import app.flavor.HomeFunApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import photopick.PhotoPickService
import prefs.PreferenceHelper
import service.ServiceLocator
import tv.athena.util.common.FileUtil
import bs2.UploadResult
import upload.UploadService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Hosts the album grid and owns every upload started from it. Results always come back on the main
 * thread, so the counters and caches below are only touched there.
 */
class EditAlbumFragment : BaseMainFragment() {

    companion object {
        private const val TAG = "EditAlbumFragment"
    }

    /**
     * Obtained in initViewModel from the activity's ViewModelProvider, so it is shared with
     * anything else in the same activity that asks for EditProfileViewModel.
     */
    private var viewModel: EditProfileViewModel? = null

    private var recyclerView: RecyclerView? = null
    private var albumCountHint: TextView? = null
    private var albumAdapter: AlbumEditAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * Makes initArgs run only on the first userInfo emission, not on the later ones each save
     * produces.
     */
    private var isFirstLoad = true
    /**
     * Read from the activity intent's "init_actions" extra. Values 1 or 2 make the add-photo flow
     * open automatically on first load.
     */
    private var initActions = 0
    /**
     * True only when one batch holds both photos and a video. In that case the loading dialog
     * stays open until both halves have reported through mLoadingCount, instead of closing on the
     * first result.
     */
    private var hasVideoInBatch = false

    /**
     * The photo batch being uploaded. batchUploadPicList counts results against its size, and
     * batchAddPhotoToAlbum looks up each of its paths in photoUrlCache.
     */
    private var mPendingPhotoList: List<PhotoInfo>? = null
    /**
     * Reset to zero at the start of each photo batch. The batch ends when this plus
     * mUploadPicFailCount equals the pending list size.
     */
    private var mUploadPicSuccessCount = 0
    private var mUploadPicFailCount = 0

    /**
     * Set to 2 per batch and decremented once per finished half: photo save result, all-photos
     * failure, video update result or video failure. hideLoadingViewIfNeed closes the dialog when
     * it reaches 0.
     */
    private var mLoadingCount = 0

    /**
     * Keyed by local file path. Keeps a finished video upload so a retry after a cover failure
     * only redoes the cover.
     */
    private val videoUrlCache = HashMap<String, String>()
    /**
     * Keyed by the video's local path. Holds the uploaded cover-frame URL.
     */
    private val coverUrlCache = HashMap<String, String>()
    /**
     * Keyed by the local image path and filled on each successful photo upload. toUploadBs2 reuses
     * an entry instead of uploading the same file again.
     */
    private val photoUrlCache = HashMap<String, String>()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Logger.d(TAG, "set ExitSharedElementCallback")
        // The activity consults this when it starts a shared-element transition away from itself.
        // It hands the tapped grid cell to the adapter's current FastTransitionViewManager.
        activity.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                Logger.d(TAG, "onMapSharedElements called")
                // Locate the ViewHolder for the clicked position.
                albumAdapter?.curFastTransitionViewManager ?: return
                sharedElements ?: return
                // The cell is looked up by the position the adapter recorded for the transition,
                // falling back to 0. A cell that is not laid out ends the mapping with nothing
                // added.
                val view = gridLayoutManager?.findViewByPosition(albumAdapter?.curFastTransitionViewPosition ?: 0) ?: return
                val rootView = view.findViewById<RelativeLayout>(R.id.rl_album_edit_item) ?: return
                albumAdapter?.curFastTransitionViewManager?.__3(sharedElements, __6.__4() to rootView)
            }
        })
    }

    override fun onDetach() {
        activity?.also {
            Logger.d(TAG, "clear ExitSharedElementCallback")
            // Replaces the callback with an empty one, so a later transition from the activity no
            // longer reaches this detached fragment's adapter or layout manager.
            it.setExitSharedElementCallback(object: SharedElementCallback() {

            })
        }
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_album, container, false).apply {
        recyclerView = findViewById(R.id.rcv_album)
        albumCountHint = findViewById(R.id.edit_album_count_hint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initViewModel, because the first userInfo emission calls initArgs, which
        // depends on this value.
        initActions = activity?.intent?.getIntExtra("init_actions", 0) ?: 0
        initAlbumView(view)
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's transition manager so it does not outlive the fragment.
        albumAdapter?.curFastTransitionViewManager = null
    }

    /**
     * Builds the grid, its spacing, drag support and the listener that routes item actions back
     * into this fragment.
     */
    private fun initAlbumView(view: View) {
        (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isSupportAlbum).ifTrue {
            view.visibility = View.VISIBLE
            view
        } ?: kotlin.run { view.visibility = View.GONE }

        // Bridges adapter events to this fragment. Both delete and drag end rewrite the saved list
        // through saveAlbumList.
        val listener = object : AlbumEditListener {
            override fun clickAddPhoto() {
                handleClickAddPhoto()
            }

            override fun clickDeletePhoto(position: Int) {
                deletePhotoToAlbum(position)
            }

            override fun dragPhotoFinish() {
                saveAlbumList()
            }

            override fun skip2VideoPreview(
                videoInfo: UserAlbumWrapper,
                rootView: View,
                transitionName: String?,
            ) {
                Logger.d(TAG, "skip2VideoPreview videoInfo = ${videoInfo.getVideo()}")
                videoInfo.getVideo()?.let {
                    // Clears any earlier manager before building a new one, so onMapSharedElements
                    // never uses a manager from a previous preview.
                    albumAdapter?.curFastTransitionViewManager = null
                    FastTransitionViewManager().also { t ->
                        t.__1(
                            __6.__6(),
                            rootView,
                            *arrayOf<FastBaseItem>(
                                FastRoundedItem(
                                    FastRoundedValue(
                                        10f * (BasicConfig.getInstance()?.appContext?.resources
                                            ?: Resources.getSystem()).displayMetrics.density
                                    )
                                ),
                                FastSystemTransitionItem(FastSystemTransitionType.ChangeImageTransform)
                            )
                        )
                    }.also { manager ->
                        VideoPlayerLauncher.toVideoPlayer(
                            context,
                            null,
                            it.getVideo(),
                            1,
                            false,
                            false,
                            manager,
                            transitionName
                        )
                    }
                }
            }

        }
        albumAdapter = AlbumEditAdapter(context!!, listener)
        // Fixed grid: the album list itself never scrolls
        gridLayoutManager = object : GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView?.also {
            it.layoutManager = gridLayoutManager
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // 12dp in pixels, used as the top gap of every cell and split across the columns
                // for the left gap.
                private val offset = DimenUtils.dip2px(this@EditAlbumFragment.mContext, 12f)

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = offset
                    (parent.getChildAdapterPosition(view) % 3).also {
                        // The left inset grows with the column index (0, 1 or 2). With an offset
                        // of 36px the columns get 0, 12 and 24px.
                        outRect.left = (offset / 3) * it
                    }
                }
            })
            it.adapter = albumAdapter
        }
        // Attaching the touch helper enables drag reordering of the cells. When a drag finishes,
        // the listener's dragPhotoFinish saves the new order.
        ItemTouchHelper(AlbumEditCallback(albumAdapter!!)).attachToRecyclerView(recyclerView)
    }

    private fun initViewModel() {
        // requireActivity() is the ViewModel scope, so the instance and its LiveData survive this
        // fragment's view being recreated.
        viewModel = ViewModelProvider(requireActivity(), RxAndroidViewModelFactory.getInstance(activity!!.application))[EditProfileViewModel::class.java]
        viewModel!!.also { vm ->
            vm.userInfo.observe(this@EditAlbumFragment) { userInfo ->
                Logger.d(TAG, "userInfo: $userInfo")
                userInfo ?: return@observe
                // Because && binds tighter than ||, the adapter is refreshed when photos is
                // non-null, or when both video and videoPic are non-empty.
                if (userInfo.photos != null || !StringUtils2.isEmpty(
                        userInfo.video
                    ) && !StringUtils2.isEmpty(userInfo.videoPic)
                ) {
                    applyUserInfo(userInfo)
                }
                // initArgs runs once after the first userInfo, even when that emission did not
                // refresh the adapter.
                if (isFirstLoad) {
                    initArgs()
                    isFirstLoad = false
                }
            }
            vm.albumList.observe(this@EditAlbumFragment) { albumList ->
                Logger.d(TAG, "albumList: $albumList")
                if (albumList == null) {
                    toast("更新相册信息失败")
                }
            }
            // The edit-info request is sent after the userInfo and albumList observers exist, so
            // its answer reaches them.
            vm.requestEditInfo(LoginManager.getUid())
            vm.updateResult.observe(viewLifecycleOwner) { updateResult ->
                if (updateResult.updateItem == 64 || updateResult.updateItem == 512) {
                    Logger.d(TAG, "updateResult = $updateResult")
                    // In a mixed batch a successful result stays silent until the other half has
                    // also reported. For example, with mLoadingCount 2 the photo save success
                    // leaves 1 and returns with no toast, and the video result brings it to 0,
                    // closes the dialog and shows its message.
                    if (hasVideoInBatch) {
                        mLoadingCount--
                        hideLoadingViewIfNeed()
                        if (updateResult.isSuccess() && mLoadingCount != 0) {
                            return@observe
                        }
                    } else {
                        dismissLoading()
                    }
                    Logger.i(TAG, "updateResult toast ${updateResult.message}")
                    toast(updateResult.message)
                }
            }
        }
    }

    /**
     * Opens the add-photo flow once on entry when the caller asked for it and the album still has
     * room below nine items.
     */
    private fun initArgs() {
        Logger.d(TAG, "initArgs ${activity?.intent?.getIntExtra("init_actions", 0)}")
        if (initActions == 1 || initActions == 2) {
            val size = albumAdapter?.mData?.size ?: 0
            if (size < 9) {
                handleClickAddPhoto()
            } else {
                Logger.d(TAG, "initArgs size >=9")
            }
        }
    }

    /**
     * Rebuilds the adapter from the profile: every photo in its stored order, with the video
     * placed first only when both its URL and its cover are non-empty.
     */
    private fun applyUserInfo(userInfo: ZyUserInfo) {
        val data = userInfo.photos?.map { UserAlbumWrapper(picture = it) }?.toMutableList()
            ?: ArrayList()
        if (!StringUtils2.isEmpty(userInfo.video) && !StringUtils2.isEmpty(userInfo.videoPic)) {
            // The third UserVideo argument is 1 while the video is under audit and 0 otherwise.
            data.add(0, UserAlbumWrapper(video = UserVideo(userInfo.video, userInfo.videoPic, if (userInfo.videoAuditing) 1 else 0, false)))
        }
        albumAdapter?.setData(data)
        setupAlbumCountHint()
    }

    private fun setupAlbumCountHint() {
        // Shows the current item count over the limit of nine, video included, for example "4/9".
        albumCountHint?.text = "${albumAdapter?.mData?.size}/9"
    }

    private fun useSAFChooseVideo(): Boolean {
        return MediaPickConfig.isUseSaf()
    }

    /**
     * A profile that already has a video only gets the album and camera choices. Otherwise the SAF
     * setting decides between separate image/video/camera entries and the combined picker.
     */
    private fun handleClickAddPhoto() {
        if ((viewModel?.getCacheUserInfo()?.video?.length ?: 0) > 0) {
            showTakePhotoWayDialog()
        } else {
            if (useSAFChooseVideo()) {
                showVideoImageSeparate()
            } else {
                showPhotoAndVideoPickDialog()
            }
        }
    }

    private fun deletePhotoToAlbum(position: Int) {
        // Nothing is removed until the user confirms. Cancel leaves the album unchanged.
        getDialogManager().showOkCancelDialog(getString(R.string.delete_confirm), true, object : DialogManager.OkCancelListener {
            override fun onOk() {
                // removeData returns the removed item. A picture triggers a save of the remaining
                // picture URLs, and a video triggers deleteVideo, which sends empty video and
                // cover URLs.
                albumAdapter?.removeData(position).also {
                    setupAlbumCountHint()
                    if (it?.isPicture() == true) {
                        saveAlbumList()
                    } else if (it?.isVideo() == true) {
                        deleteVideo()
                    }
                }
            }

            override fun onCancel() {
            }

        })
    }

    private fun deleteVideo() {
        // 删除视频
        viewModel?.updatePersonalVideo("", "")
    }

    private fun showPhotoAndVideoPickDialog() {
        // Shows the one-time camera tip first if it has not been seen. The picker only opens from
        // that tip's OK button or straight away.
        onClickTakePicture {
            activity?.also {
                ChooseMediaComponent
                    .show(
                        it, it.supportFragmentManager,
                        maxPictureNum = 9 - (albumAdapter?.mData?.size ?: 0),
                        mediaType = 3,
                        supportEarlyLogo = true,
                        listener = object : MediaFetchListener {
                            override fun onMediaFetch(list: List<PhotoInfo>) {
                                Logger.d(TAG, "onMediaFetch list=$list")
                                val newPhotoList = ArrayList<PhotoInfo>()
                                var videoInfo: PhotoInfo? = null
                                // Without network, returns before mPendingPhotoList changes, so
                                // nothing is uploaded.
                                if (!StringUtils2.isEmptyCollection(list)) {
                                    if (!checkNetToast()) return
                                    list.forEach { photo ->
                                        if (photo.isVideo()) {
                                            // Only one video is kept per pick. If several come
                                            // back, the last one in the list replaces the earlier
                                            // ones.
                                            videoInfo = photo
                                        } else {
                                            newPhotoList.add(photo)
                                        }
                                    }
                                }
                                // Stored before uploads start. The per-photo callbacks compare
                                // their counts to this list's size.
                                mPendingPhotoList = newPhotoList
                                if (!StringUtils2.isEmptyCollection(newPhotoList) || videoInfo != null) {
                                    batchUploadPicAndVideo(newPhotoList, videoInfo)
                                }
                            }
                        }
                    )
            }
        }
    }

    /**
     * Sends only picture URLs, in the adapter's current order, so deletes and drags are saved with
     * the video left out. A picture without a URL is sent as an empty string.
     */
    private fun saveAlbumList() {
        albumAdapter?.also { adapter ->
            viewModel?.also { model ->
                model.updateAlbumList(adapter.mData.filter { it.isPicture() }.map { it.getPicture()?.url ?: "" })
            }
        }
    }

    /**
     * Starts a batch with the loading dialog shown. The video and the photo list upload
     * independently and report through separate paths.
     */
    private fun batchUploadPicAndVideo(newPhotoList: ArrayList<PhotoInfo>?, videoInfo: PhotoInfo?) {
        showLoading("相册更新中...")
        // True only with at least one photo and a video. A single-kind batch closes the dialog
        // straight away through dismissLoading.
        hasVideoInBatch = !StringUtils2.isEmptyCollection(newPhotoList) && videoInfo != null
        mLoadingCount = 2
        Logger.d(TAG, "batchUploadPicAndVideo = $hasVideoInBatch")
        if (videoInfo != null) {
            // 上传视频
            uploadVideo(videoInfo)
        }
        if (!StringUtils2.isEmptyCollection(newPhotoList)) {
            // 上传多张照片
            batchUploadPicList(newPhotoList!!)
        }
    }

    /**
     * Each photo gets its own chain: it is compressed on an IO thread, uploaded, then handled on
     * the main thread. The photos finish in any order.
     */
    private fun batchUploadPicList(photoList: List<PhotoInfo>) {
        Logger.d(TAG, "uploadPicList picList = $photoList")
        mUploadPicSuccessCount = 0
        mUploadPicFailCount = 0
        val disposables = photoList.map { photoInfo ->
            Observable
                .just(photoInfo.image)
                .map { _ ->
                    ImageCompressUtil.compress(File(photoInfo.image), true)
                }
                .flatMap { picFile ->
                    ServiceLocator.getService(UploadService::class.java)?.uploadToBs2Observable(picFile.absolutePath, 0, 4)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: UploadResult ->
                    Logger.d(TAG, "uploadToBs2Observable accept: $result")
                    // Status 0 counts as success and stores the URL under the local path. Any
                    // other status, or an error such as a failed compression, counts as a failure.
                    if (result.status == 0) {
                        photoUrlCache[photoInfo.image] = result.url
                        handleUploadVideoSuccess()
                    } else {
                        handleUploadPicFail()
                    }
                }) {
                    Logger.d(TAG, "uploadToBs2Observable error throwable:$it")
                    handleUploadPicFail(it)
                }
        }
        // Each subscription is registered with the fragment's disposables. A null entry, from an
        // absent UploadService, is skipped.
        disposables.forEach {
            it?.also {
                addDisposable(it)
            }
        }
    }

    /**
     * Counts one successful photo. When all photos in mPendingPhotoList have reported, the batch
     * is finalised.
     */
    private fun handleUploadVideoSuccess() {
        mUploadPicSuccessCount++
        Logger.d(TAG, "handleUploadVideoSuccess mUploadPicFailCount=$mUploadPicFailCount, mUploadPicSuccessCount=$mUploadPicSuccessCount")
        mPendingPhotoList?.also {
            if (mUploadPicSuccessCount + mUploadPicFailCount == it.size) {
                batchAddPhotoToAlbum()
            }
        }
    }

    /**
     * Counts one failed photo and keeps only the last throwable, which picks the toast wording if
     * this result finishes the batch.
     */
    private fun handleUploadPicFail(throwable: Throwable? = null) {
        mUploadPicFailCount++
        Logger.d(TAG, "handleUploadPicFail mUploadPicFailCount=$mUploadPicFailCount, mUploadPicSuccessCount=$mUploadPicSuccessCount")

        mPendingPhotoList?.also {
            if (mUploadPicSuccessCount + mUploadPicFailCount == it.size) {
                // 全部失败, 或其中某些失败
                batchAddPhotoToAlbum(throwable)
            }
        }
    }

    /**
     * Collects the URL of every pending photo from photoUrlCache, so a path uploaded in an earlier
     * batch counts too. For example, 3 pending photos with 2 URLs found adds 2 items, shows the
     * partial-failure toast and saves.
     */
    private fun batchAddPhotoToAlbum(throwable: Throwable? = null) {
        val uploadUrlList = mutableListOf<String>()
        mPendingPhotoList?.forEach {
            photoUrlCache[it.image]?.takeIf { url -> !StringUtils2.isEmpty(url) }?.also { url ->
                uploadUrlList.add(url)
            }
        }
        val allFail = StringUtils2.isEmptyCollection(uploadUrlList)
        // On partial success the album is saved, and the updateResult observer later takes this
        // half off mLoadingCount.
        if (!allFail) {
            if (mUploadPicFailCount != 0) {
                ToastUtil.show(
                    if (throwable is CompressFailException) "存在不支持的图片格式，请重新上传" else "部分图片上传失败，请重新上传"
                )
            }
            uploadUrlList.forEach { url ->
                val photo = UserPhoto(url, 1)
                albumAdapter?.addData(UserAlbumWrapper(picture = photo))
            }
            setupAlbumCountHint()
            saveAlbumList()
        } else {
            // With no URL at all nothing is saved, so this half is taken off the loading count
            // here instead.
            mLoadingCount--
            hideLoadingViewIfNeed()
            ToastUtil.show(if (throwable is CompressFailException) "存在不支持的图片格式，请重新上传" else "图片上传失败，请重新上传")
            if (!hasVideoInBatch) {
                dismissLoading()
            }
        }
    }

    /**
     * Uploads the chosen video file unless a URL for the same path is cached, then goes on to the
     * cover. A missing file goes straight to the failure path.
     */
    private fun uploadVideo(videoInfo: PhotoInfo) {
        Logger.d(TAG, "uploadVideo videoInfo = $videoInfo")
        val mediaFile = File(videoInfo.image)
        if (mediaFile.exists()) {
            Logger.d(TAG, "UploadVideo accept: ${mediaFile.absoluteFile } len = ${mediaFile.length()}")
            if (!StringUtils2.isEmpty(videoUrlCache[videoInfo.image])) {
                Logger.d(TAG, "has cache Uploaded Video url=${videoUrlCache[videoInfo.image]}")
                uploadVideoCover(videoInfo)
            } else {
                addDisposable(ServiceLocator.getService(UploadService::class.java)
                    ?.uploadToBs2Observable(mediaFile.absolutePath, 2, 121)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        Logger.d(TAG, "UploadVideo accept: $it")
                        if (it != null) {
                            // Only status 0 with a non-empty URL leads to the cover upload. A null
                            // result, or status 1, ends in handleUploadVideoFail.
                            if (it.status == 0 && !TextUtils.isEmpty(it.url)) {
                                videoUrlCache[videoInfo.image] = it.url
                                uploadVideoCover(videoInfo)
                                return@subscribe
                            }
                            if (it.status != 1) {
                                return@subscribe
                            }
                        }
                        handleUploadVideoFail(videoInfo.image, "视频上传失败")
                    }, {
                        Logger.d(TAG, "UploadVideo error throwable:$it")
                        handleUploadVideoFail(videoInfo.image, "视频上传失败")
                    }))
            }
        } else {
            handleUploadVideoFail(videoInfo.image, "所选择的视频丢失，请重新选择")
        }
    }

    /**
     * Produces the cover by grabbing a frame near the start of the video on a background task. It
     * saves the frame as a JPEG and uploads it, unless a cover URL for the path is cached.
     */
    private fun uploadVideoCover(videoInfo: PhotoInfo) {
        Logger.d(TAG, "uploadVideoCover videoInfo = $videoInfo")
        val mediaFile = File(videoInfo.image)
        if (mediaFile.exists()) {
            Logger.d(TAG, "uploadVideoCover accept: ${mediaFile.absoluteFile } len = ${mediaFile.length()}")
            val coverUrl = coverUrlCache[videoInfo.image]
            if (!StringUtils2.isEmpty(coverUrl)) {
                Logger.d(TAG, "has cache Uploaded Video cover url=$coverUrl")
                notifyUploadVideoAndCoverSuccess(videoInfo, coverUrl!!)
            } else {
                YYTaskExecutor.execute({
                    var bitmap: Bitmap? = null
                    var retriever: MediaMetadataRetriever? = null
                    try {
                        retriever = MediaMetadataRetriever();
                        retriever.setDataSource(videoInfo.image);
                        // getFrameAtTime takes microseconds, so this asks for the frame at 50µs,
                        // with option 0.
                        bitmap = retriever.getFrameAtTime(50L, 0);
                    } catch (e1: IllegalArgumentException) {
                        e1.printStackTrace();
                    } finally {
                        // The retriever is released even when setDataSource throws. A null bitmap
                        // then reports a cover failure on the main thread.
                        retriever?.release();
                    }
                    if (bitmap == null) {
                        YYTaskExecutor.postToMainThread({
                            handleUploadVideoFail(videoInfo.image, "上传视频封面失败，请重新选择")
                        }, 0L)
                    } else {
                        val bitmapWidth = bitmap.width
                        val bitmapHeight = bitmap.height
                        val dir: File = AppContext.getInstance().getImageDir();
                        // Every cover is written to the same file name in the image directory, so
                        // each new cover overwrites the previous one.
                        val path = dir.toString() + File.separator + "up_load_personal_video_image.jpg";
                                FileUtil.prepareFile(path);
                        saveBitmap(bitmap, path);
                        // The upload is started from the main thread after the file is written.
                        // Its result is again delivered on the main thread.
                        YYTaskExecutor.postToMainThread({
                            // upload the saved cover frame
                            val saveFile: File = File(path);
                            addDisposable(ServiceLocator.getService(UploadService::class.java)
                                ?.uploadToBs2Observable(saveFile.absolutePath, 0, 121)
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe({ bst: UploadResult? ->
                                    Logger.d(TAG, "uploadVideoCover 上传视频预览图 accept: $bst")
                                    if (bst != null) {
                                        // Success caches the cover URL so a retry of the same
                                        // video skips this step. A null result, or status 1,
                                        // reports a cover failure.
                                        if (bst.status == 0 && !TextUtils.isEmpty(bst.url)) {
                                            coverUrlCache[videoInfo.image] = bst.url
                                            notifyUploadVideoAndCoverSuccess(videoInfo, bst.url)
                                            return@subscribe
                                        }
                                        if (bst.status != 1) {
                                            return@subscribe
                                        }
                                        Logger.e(TAG, "uploadVideoCover error throwable:${bst.error}")
                                    }
                                    handleUploadVideoFail(videoInfo.image, "上传视频封面失败，请重新选择")
                                }, {
                                    Logger.e(TAG, "handleUploadImage error throwable:$it")
                                    handleUploadVideoFail(videoInfo.image, "上传视频封面失败，请重新选择")
                                }))
                        }, 0L)
                    }
                })
            }
        } else {
            handleUploadVideoFail(videoInfo.image, "所选择的视频丢失，请重新选择")
        }
    }

    /**
     * Sends the video and cover URLs together, and only when both are non-empty. The outcome then
     * arrives through the updateResult observer.
     */
    private fun notifyUploadVideoAndCoverSuccess(
        videoInfo: PhotoInfo,
        coverUrl: String
    ) {
        val videoUrl = videoUrlCache[videoInfo.image]
        Logger.d(TAG, "notifyUploadVideoAndCoverSuccess videoUrl = $videoUrl, coverUrl = $coverUrl")
        if (!StringUtils2.isEmpty(videoUrl) && !StringUtils2.isEmpty(coverUrl)) {
            viewModel?.updatePersonalVideo(videoUrl!!, coverUrl)
        }
    }

    /**
     * Ends the video half of a batch: one count off, then the toast. The dialog is closed directly
     * when the video was the only upload.
     */
    private fun handleUploadVideoFail(videoPath: String?, errorMsg: String?) {
        Logger.d(TAG, "handleUploadVideoFail videoPath=$videoPath, errorMsg=$errorMsg")
        mLoadingCount--
        hideLoadingViewIfNeed()
        ToastUtil.show(errorMsg)
        if (!hasVideoInBatch) {
            dismissLoading()
        }
    }

    /**
     * Closes the loading dialog once every half of a batch has reported.
     */
    private fun hideLoadingViewIfNeed() {
        if (mLoadingCount == 0) {
            dismissLoading()
        }
    }

    /**
     * Item actions the adapter raises. Each is handled by the object built in initAlbumView.
     */
    interface AlbumEditListener {
        fun clickAddPhoto()
        fun clickDeletePhoto(position: Int)
        fun dragPhotoFinish()
        fun skip2VideoPreview(videoInfo: UserAlbumWrapper, rootView: View, transitionName: String?)
    }

    /**
     * Shown when SAF picking is on: separate image, video and camera entries, each starting its
     * own picker request.
     */
    private fun showVideoImageSeparate() {
        val list = mutableListOf<DialogItem>().apply {
            add(DialogItem(resources.getString(R.string.choose_image)) { onImageOptionClicked() })
            add(DialogItem(resources.getString(R.string.choose_video)) { onVideoOptionClicked() })
            add(DialogItem(resources.getString(R.string.take_picture)) { onTakePictureOptionClicked() })
        }
        (getDialogManager() as CommonDialog).showListDialog(
            resources.getString(R.string.add_photo), list, resources.getString(
                R.string.str_cancel1
            )
        )
    }

    /**
     * Shown when the profile already has a video, so only photo sources are offered.
     */
    private fun showTakePhotoWayDialog() {
        val list = mutableListOf<DialogItem>().apply {
            add(DialogItem(resources.getString(R.string.album)) { onAlbumOptionClicked() })
            add(DialogItem(resources.getString(R.string.take_picture)) { onTakePhotoOptionClicked() })
        }
        (getDialogManager() as CommonDialog).showListDialog(
            resources.getString(R.string.add_photo), list, resources.getString(
                R.string.str_cancel1
            )
        )
    }

    /**
     * Runs the action directly once the tip has been seen. Otherwise it shows the tip with the
     * action bound to OK and marks the tip as seen at once, so dismissing it without OK also stops
     * it from showing again.
     */
    private fun onClickTakePicture(invoke: () -> Unit) {
        val key = "key_has_show_take_photo_tips"
        val hasShowed = PreferenceHelper.getInstance().getBoolean(key, false)
        if (hasShowed) {
            invoke()
        } else {
            (getDialogManager() as CommonDialog).showOkAndLabelDialog(
                getString(R.string.str_first_take_logo_tips),
                "我知道了",
                false, TakePictureConfirmListener(invoke)
            )
            PreferenceHelper.getInstance().putBoolean(key, true)
        }
    }

    /**
     * Holds the pending action until the tip dialog's OK runs it.
     */
    class TakePictureConfirmListener(private val invoke: () -> Unit) : DialogManager.DialogOkListener {
        override fun onOk() {
            invoke()
        }
    }

    /**
     * 相册
     */
    private fun onAlbumOptionClicked() {
        Logger.d(TAG, "-----click album")
        activity?.also {
            // Results return to onActivityResult with request code 1010 and are handled as photos.
            ServiceLocator.getService(PhotoPickService::class.java)
                ?.takePhoto(it, 1010, 2, 4)
        }
    }

    /**
     * 拍照
     */
    private fun onTakePhotoOptionClicked() {
        onClickTakePicture {
            takePicture()
        }
    }

    /**
     * 选择照片
     */
    private fun onImageOptionClicked() {
        Logger.d(TAG, "-----click image")
        activity?.also {
            DartsApi.getDartsNullable(PhotoPickService::class.java)
                ?.takePhoto(
                    it, 1010, 2, 6
                )
        }
    }

    /**
     * 选择视频
     */
    private fun onVideoOptionClicked() {
        Logger.d(TAG, "-----click video")
        activity?.also {
            DartsApi.getDartsNullable(PhotoPickService::class.java)
                ?.takePhoto(it, 1012, 2, 7)
        }
    }

    /**
     * 拍摄照片
     */
    private fun onTakePictureOptionClicked() {
        onClickTakePicture {
            takePicture()
        }
    }

    private fun takePicture() {
        Logger.d(TAG, "-----click take picture")
        activity?.also {
            // Request code 1011 returns a single photo path through onActivityResult.
            ServiceLocator.getService(PhotoPickService::class.java)
                ?.takePhoto(
                    it, 1011,
                    1, 4
                )
        }
    }

    /**
     * Handles one photo path: posts a TakePhotoResultEvent first, then deletes the file and stops
     * when there is no network. Otherwise it uploads the photo.
     */
    private fun onTakePhotoResult(clipPath: String) {
        Logger.d(TAG, "onTakePhotoResult photoPath = $clipPath")
        EventBus.getDefault().post(TakePhotoResultEvent(clipPath))
        if (!checkNetToast()) {
            Logger.e(TAG, "onActivityResult no net")
            MediaFileUtil.deleteFile(clipPath)
            return
        }
        if (!clipPath.isBlank()) {
            toUploadBs2(clipPath, 0)
        }
    }

    private fun toUploadBs2(filePath: String, type: Int) {
        // A single photo is never part of a mixed batch, so the update result closes the dialog
        // directly.
        hasVideoInBatch = false
        showLoading("相册更新中...")
        // A cached URL for this path adds the photo without uploading again.
        photoUrlCache[filePath]?.takeIf { !StringUtils2.isEmpty(it) }?.also {
            Logger.d(TAG, "toUploadBs2 use cache url, filePath=$filePath, url=$it")
            addPhotoToAlbum(it)
            return
        }
        addDisposable(
            Observable
                .just(filePath)
                .map { _ ->
                    val realFilePath = filePath
                    ImageCompressUtil.compress(File(realFilePath), true)
                }
                .flatMap { file ->
                    return@flatMap ServiceLocator.getService(
                        UploadService::class.java
                    )
                    ?.uploadToBs2Observable(file.absolutePath, type, 4)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(TAG, "uploadToBs2Observable accept: $it")
                    if (it != null) {
                        // Status 0 adds the photo and saves. A null result or status 1 closes the
                        // dialog with the failure toast.
                        if (it.status == 0) {
                            val url = it.url
                            photoUrlCache[filePath] = url
                            addPhotoToAlbum(url)
                            return@subscribe
                        }
                        if (it.status != 1) {
                            return@subscribe
                        }
                    }
                    dismissLoading()
                    ToastUtil.show(resources.getString(R.string.add_album_failed))
                }) {
                    dismissLoading()
                    // A compression failure gets its own message. Any other error gets the generic
                    // add-album failure text.
                    val msg = if (it is CompressFailException) {
                        "图片格式不支持"
                    } else {
                        resources.getString(R.string.add_album_failed)
                    }
                    ToastUtil.show(msg)
                    Logger.d(TAG, "uploadToBs2Observable error throwable:$it")
                }
        )
    }

    /**
     * Adds one uploaded URL as a new picture, refreshes the count and saves the full picture list.
     */
    private fun addPhotoToAlbum(url: String) {
        val photo = UserPhoto(url, 1)
        albumAdapter?.addData(UserAlbumWrapper(picture = photo))
        setupAlbumCountHint()
        saveAlbumList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            Logger.debugFormat(this, "return is not ok,resultCode=%d", resultCode)
            return
        }
        if (data != null && (requestCode == 1010 ||
                    requestCode == 1011 ||
                    requestCode == 1012)
        ) {
            // The same extra key is read as a single string and as a string array. Bundle returns
            // null for the type it does not hold, so normally only one of the two branches runs.
            val clipPath = data.getStringExtra("portrait_clip_key")
            Logger.d(TAG, "clipPath=$clipPath")
            if (!StringUtils2.isEmpty(clipPath)) {
                // A single path from the video request starts a video-only batch. A single path
                // from either photo request is uploaded as one photo.
                if (requestCode == 1012) {
                    // 上传视频
                    val videoInfo = PhotoInfo()
                    videoInfo.image = clipPath
                    batchUploadPicAndVideo(null, videoInfo)
                } else {
                    // 上传单张照片
                    onTakePhotoResult(clipPath!!)
                }
            }
            val clipPaths = data.getStringArrayExtra("portrait_clip_key") ?: arrayOf()
            Logger.d(TAG, "clipPaths=${clipPaths.contentToString()}")
            // Each path in an array result is uploaded on its own through onTakePhotoResult, even
            // for the video request code.
            if (!StringUtils2.isEmptyArray(clipPaths)) {
                clipPaths.forEach {
                    if (!StringUtils2.isEmpty(it)) {
                        onTakePhotoResult(it)
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90, creating the image directory first. The stream is
     * closed in finally, even on the early return for a null bitmap.
     */
    private fun saveBitmap(bitmap: Bitmap?, pathFile: String) {
        if (!AppContext.getInstance().getImageDir().exists()) {
            AppContext.getInstance().getImageDir().mkdirs()
        }
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(pathFile)
            if (bitmap == null) return
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.flush()
        } catch (e: IOException) {
            Logger.e(TAG, "saveBitmap IOException")
        }  finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close()
                }
            } catch (e2: IOException) {
                Logger.e(TAG, "saveBitmap IOException")
            }
        }
    }


}
