/*
 * Builds the share card for another user's profile page and delivers it as a ShareModel through a
 * buffered channel exposed as a Flow. triggerShare starts a coroutine that fetches title data for
 * the uid. Any failure there becomes null, and the result goes to buildShareModel. buildShareModel
 * uses server titles when they are present and non-empty, and otherwise falls back to random
 * templates from the companion object.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.dreamer.baseapi.common.DomainProvider
import com.yy.mobile.plugin.dreamerhome.me.entity.ShareProfileTitleData
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileShareHttpRepo
import com.yy.mobile.util.log.LogUtil
import com.yy.mobile.web.AstroTable
import com.yy.peiwan.share.ShareModel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 为他人主页生成分享所需的卡片内容（标题、描述、封面图），
 * 并通过 Flow 将 ShareModel 事件派发出去。
 *
 * 接口未返回标题或描述时，从此处硬编码的模板列表中随机选取。
 */
class ProfileShareViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = ProfileShareHttpRepo()

    /**
     * BUFFERED capacity lets send return without waiting for a collector until the buffer is full;
     * after that, send suspends the launching coroutine.
     */
    private val shareChannel = Channel<ShareModel>(Channel.BUFFERED)
    /**
     * Because this is receiveAsFlow over a channel, each model is delivered to only one collector,
     * and models sent before anyone collects stay queued.
     */
    private val shareEvent = shareChannel.receiveAsFlow()

    fun getShareEvent(): Flow<ShareModel> {
        LogInjectManager.info(
            "Inject_ProfileShareViewModel",
            "getShareEvent"
        )
        return shareEvent
    }

    /**
     * @param uid  被分享用户的 uid
     * @param yyno 被分享用户的 yyno
     * @param nickname 被分享用户昵称（超过5字时截取前5字用于模板标题）
     * @param avatarUrl  头像 URL，用作封面图
     */
    fun triggerShare(
        uid: Long,
        yyno: Long,
        nickname: String,
        avatarUrl: String
    ) {
        LogInjectManager.info(
            "Inject_ProfileShareViewModel",
            "triggerShare",
            uid,
            yyno,
            nickname,
            avatarUrl
        )
        LogUtil.i("ProfileShareViewModel", "triggerShare uid=$uid yyno=$yyno")

        // The coroutine is tied to viewModelScope, so a pending request or send is abandoned once
        // the view model is cleared.
        viewModelScope.launch {
            LogInjectManager.info(
                "Inject_ProfileShareViewModel\$triggerShare\$1",
                "invokeSuspend"
            )
            // 接口请求失败时按 null 处理，回退到内置模板
            val titleData = runCatching {
                repo.getShareProfileTitle(uid)
            }.getOrNull()

            shareChannel.send(buildShareModel(uid, yyno, nickname, avatarUrl, titleData))
        }
    }

    /**
     * 根据输入参数和接口返回值构建 ShareModel。
     */
    internal fun buildShareModel(
        uid: Long,
        yyno: Long,
        nickname: String,
        avatarUrl: String,
        titleData: ShareProfileTitleData?
    ): ShareModel {
        LogInjectManager.info(
            "Inject_ProfileShareViewModel",
            "buildShareModel\$dreamerhome_zmRelease",
            uid,
            yyno,
            nickname,
            avatarUrl,
            titleData
        )
        // Length counts UTF-16 chars: "ABCDEFG" (7) becomes "ABCDE...", while a 5-char name stays
        // as is.
        val displayName = if (nickname.length > 5) nickname.take(5) + "..." else nickname

        // An empty server title is treated as missing; a server title is used verbatim, so the
        // nickname is only inserted into template titles.
        val mainTitle = titleData?.mainTitle?.takeIf { it.isNotEmpty() }
            ?: mainTitleTemplates.random().replace("xxxx", displayName)
        // Chosen independently of the main title, so any template pairing can occur.
        val subTitle = titleData?.subTitle?.takeIf { it.isNotEmpty() }
            ?: subTitleTemplates.random()

        return ShareModel().apply {
            setTitle(mainTitle)
            setText(subTitle)
            setImageUrl(avatarUrl)
            // The share URL carries only yyno; uid is set separately below.
            setUrl(
                AstroTable.UserProfileShare.getUrl(
                    mapOf("yyno" to yyno.toString())
                )
            )
            setShareType(3)
            setUid(uid)
            // 在扩展 bundle 中附带个人主页的跳转链接
            bundle?.putString(
                "profile_nav_url",
                "${DomainProvider.get().publicSchema()}://main/personalpage2/$yyno"
            )
        }
    }

    companion object {
        /**
         * Every main template contains the "xxxx" placeholder that buildShareModel replaces; the
         * subtitle templates have none.
         */
        private val mainTitleTemplates = listOf(
            "xxxx 也在Yo语音，来看看Ta的主页",
            "刚刚刷到xxxx的主页，原来Ta还有这样的一面……",
            "谁懂啊？xxxx在这里的状态也太有趣了吧。",
            "有些话xxxx只在这里说，点开感受Ta的心情。",
            "遇见xxxx，听听那些只属于夜晚的心事。",
            "确认过眼神，xxxx是你想认识的那种人。",
            "你的好友xxxx拍了拍你，并向你发送了主页邀请。",
        )

        private val subTitleTemplates = listOf(
            "Ta 收获了不少粉丝，快来认识一下吧",
            "人气超高，快来看看 Ta 的主页吧",
            "快来和懂Ta的人一起听听那些有趣的日常。",
            "Ta把最真实的一面留在了这里，点开感受一下～",
            "逛逛Ta的主页，也许你们能成为不错的默契搭子。",
            "Ta正在这里等待合拍的听众，快来认识一下吧！",
        )

    }
}
