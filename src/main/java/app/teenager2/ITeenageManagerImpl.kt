/*
 * Implements teenager-mode hooks. When the mode is switched on, it winds down cloud-game activity
 * and leaves the voice channel. It also shows the notice dialog and opens web pages for closing
 * the mode and for verifying the password. onOpenTeenagerModeSuccess reads the current game status
 * from the queue core and takes one action for that state: cancel the queue for Queue or Matching,
 * deny for Confirming, or post GameEndEvent for Gaming. Services are looked up on every call
 * through CoreManager or DartsApi, and a missing service turns its step into a no-op.
 */
package app.teenager2

import gameevent.GameEndEvent
import navigation.WebViewNavigator
import constants.UrlConstants
import zennorio.ZennoRioQueueCoreKey
import gameresult.DenyGameResult
import channel.ChannelInfo2
import teenager.ITeenageManagerKey
import appinfo.AppIdProvider
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.cloudgamequeue.bean.GameStatusBean
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.teenagermode.TeenagerModeNotifyDialog
import com.yy.mobile.sdkwrapper.login.ActBarDimens
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager

class ITeenageManagerImpl : ITeenageManagerKey {

    private val tag = "ITeenageManagerImp"

    override fun onOpenTeenagerModeSuccess() {
        LogInjectManager.info("Inject_ITeenageManagerImp", "onOpenTeenagerModeSuccess")
        //处理云游戏游戏状态
        var zennoRioQueueCore:ZennoRioQueueCoreKey? = CoreManager.getService(ZennoRioQueueCoreKey::class.java)
        var gameStatusBean:GameStatusBean? = zennoRioQueueCore?.currentGameStatusBean
        // With no status bean there is nothing to end, and control goes straight to leaving the
        // channel.
        if (gameStatusBean != null) {
            // True only for the four states handled below. Any other state skips all game
            // handling.
            var needDealGame = when (gameStatusBean.state) {
                GameState.Queue.value()->true
                GameState.Gaming.value()->true
                GameState.Confirming.value()->true
                GameState.Matching.value()->true
                else->false
            }
            //排队状态和匹配状态，取消
            // 等待队列状态，取消排队
            // 确认进入状态，拒绝游戏
            if (needDealGame) {
                // Queue and Matching take the cancel path. Gaming matches neither flag, so it
                // reaches the last branch.
                var cancelGameResult = gameStatusBean.state == GameState.Queue.value() || gameStatusBean.state == GameState.Matching.value()
                var denyGame = gameStatusBean.state == GameState.Confirming.value()
                if (cancelGameResult) {
                    // Cancelling needs the queueing message bean for its playId. If that bean is
                    // null, nothing is cancelled.
                    gameStatusBean.mQueueingMessageBean?.let {
                        zennoRioQueueCore?.cancelQueue(it.playId,LoginManager.getYyUid())
                    }
                } else if(denyGame){
                    gameStatusBean.mConfirmingMessageBean?.let {
                        // The deny result is subscribed only to log success or failure. The method
                        // goes on to leave the channel without waiting for it.
                        zennoRioQueueCore?.denyGame(it.playId)
                            ?.subscribe({ result: Any? ->
                                LogInjectManager.info("Inject_ITeenageManagerImp", "onOpenTeenagerModeSuccess\$lambda-0", this, result)
                                Logger.info(tag, "denyGame success")
                            }) { throwable ->
                                LogInjectManager.info("Inject_ITeenageManagerImp", "onOpenTeenagerModeSuccess\$lambda-1", this, throwable)
                                Logger.error(tag, "denyGame onError", throwable)
                            }
                    }
                } else if (gameStatusBean.state == GameState.Gaming.value() && gameStatusBean.mGameingMessageBean != null) {
                    EventBus.getDefault().post(GameEndEvent(gameStatusBean.mGameingMessageBean.playId))
                }
            }
        }

        //如果还在语音房间，则离开语音房间
        var channelInfo:ChannelInfo2? = CoreManager.getService(ChannelInfo2::class.java)
        // Runs in every case after the game handling, including when no game status exists.
        channelInfo?.leaveChannel()
    }

    override fun showTeenModelDialog(activity: Activity?,manager: FragmentManager?) {
        LogInjectManager.info("Inject_ITeenageManagerImp", "showTeenModelDialog", activity, manager)
        // A null activity or manager returns without showing the dialog.
        TeenagerModeNotifyDialog.show(activity ?: return, manager ?: return)
    }

    override fun toCloseTeenagerModePage(activity: Activity) {
        LogInjectManager.info("Inject_ITeenageManagerImp", "toCloseTeenagerModePage",activity)
        // toClosePage=true is joined with &, so it is added as one more query parameter on
        // TEENAGER_PAGE_URL.
        WebViewLauncher.launch(activity,UrlConstants.TEENAGER_PAGE_URL + "&toClosePage=true"," ",false,false,true)
    }

    override fun toPasswordValidPage(context: Context?) {
        LogInjectManager.info("Inject_ITeenageManagerImp", "toPasswordValidPage", context)
        // appid falls back to an empty string when the provider is missing. devid and state both
        // carry the same device data.
        var url:StringBuilder = StringBuilder("https://auth.example/v2/twicechk/s/authentication.do?")
            .append("appid=").append(DartsApi.getDartsNullable(AppIdProvider::class.java)?.appId?:"")
            .append("&yyuid=").append(LoginManager.getYyUid())
            .append("&purpose=").append("teenagermodclose")
            .append("&methods=").append("536870912")
            .append("&ticket=").append(ActBarDimens.LoginInfo.instance().webToken)
            .append("&ticketAppid=").append("YOUR_TICKET_APP_ID")
            .append("&devid=").append(ActBarDimens.LoginInfo.instance().deviceData)
            .append("&endType=").append("android")
            .append("&state=").append(ActBarDimens.LoginInfo.instance().deviceData)
            .append("&callbackUrl=").append(UrlConstants.CALLBACK_URL)
        // Only an Activity can open the page. For any other context, or null, the URL is built and
        // then discarded.
        if (context is Activity) {
            CoreManager.getService(WebViewNavigator::class.java)?.toJSSupportedWebView(context,url.toString())
        }

    }


}
