/*
 * Shows one user's photos in a banner and opens a full photo viewer when a photo is tapped.
 * onViewCreated first takes the user id from the arguments, or from the logged-in user, and then
 * wires the set-cover entry. Profile data arrives through onUpdateProfile, which rebuilds the
 * banner items and photoUrls together so that each banner position matches the same URL. Updates
 * need a live view, because applyUserInfo calls requireView.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.WebViewNavigator
import navigation.MediaItem

import service.ServiceLocator

import statistic.StatisticApi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.widget.SlideBanner
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import com.garvato.core.CoreManager

import tv.athena.util.infix.ChannelNavigator

class AlbumFragment : BaseMainFragment(), ProfileUpdateListener {
    /**
     * Id of the profile being shown; isMe compares it with the logged-in id.
     */
    private var userId = 0L
    /**
     * Kept in step with the banner items, so a clicked position picks the same photo in the
     * viewer.
     */
    private val photoUrls = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initView()
    }

    /**
     * requireView throws if this runs before the view exists or after it is destroyed, so updates
     * must arrive while the view is alive.
     */
    override fun onUpdateProfile(user: ZyUserInfo) {
        applyUserInfo(user)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun applyUserInfo(user: ZyUserInfo?) {
        val list = arrayListOf<SlideBanner.BannerItem>()
        // Cleared before refilling so that repeated updates don't pile up old URLs; a null user or
        // a null photo list leaves both lists empty.
        photoUrls.clear()
        user?.photos?.forEach {
            val album = SlideBanner.BannerItem()
            album.cover = it.url
            album.bannerLink = it.url
            list.add(album)
            photoUrls.add(it.url)
        }
        // The "set cover" entry is only shown on the user's own empty album
        if ((list.size <= 0) && isMe()) {
            requireView().findViewById<LinearLayout>(R.id.ll_set_cover).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_set_cover).visibility = View.GONE
        }
        requireView().findViewById<RecyclerBanner>(R.id.album_slide_banner).setItems(list) { position, _ ->
            clickAlbumItem(position)
        }
    }

    private fun clickAlbumItem(position: Int) {
        PluginDispatcher.getInstance().postClickTask {
            // Builds the MediaItem list from photoUrls at click time, so the viewer always gets
            // the latest update; nothing opens if the service lookup returns null.
            ServiceLocator.getService(WebViewNavigator::class.java)?.toPhotoListDisplay(hostContext, photoUrls.mapTo(ArrayList()) { MediaItem().apply { path = it } }, position)
        }
    }

    private fun initArguments() {
        arguments?.let {
            // getLong returns 0 for a missing key, so a bundle without uid gives userId 0, not the
            // logged-in id.
            userId = it.getLong("uid")
        } ?: apply {
            userId = LoginManager.getUserId()
        }
    }

    private fun initView() {
        ChannelNavigator.onClick(requireView().findViewById<LinearLayout>(R.id.ll_set_cover)) {
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0004")
            val bundle = Bundle().also {
                it.putInt("init_actions", 1)
            }
            NavigationUtils.toPersonInfoEdit(hostContext, bundle)
        }
    }

    /**
     * With no arguments, userId is taken from LoginManager, so this stays true unless the
     * logged-in id changes afterwards.
     */
    private fun isMe() = LoginManager.getUserId() == userId

    companion object
}
