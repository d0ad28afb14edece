/*
 * Runs the client side of a cloud-game queue: joining, rank tracking, the confirm-to-enter step,
 * playing, cancelling, and the dialogs and navigation that go with each stage. Requests go out
 * through EntCoreManager. Replies and server pushes come back through onReceive, which keeps only
 * messages of one max type and hands each min type to a handler. The handlers update
 * gameStatusBean and GameQueueManager's state and post on the RxJava EventBus, which other screens
 * and this class's own subscriptions listen to. The constructor binds event handlers, registers
 * the protocol classes and subscribes to EventBus events. Shared state includes the current
 * playId, the subscribed queue id, two rank pairs persisted in preferences, and a one-second play
 * timer.
 */
package core.cloudgamequeue;

import game.FlaggedValue;
import game.GameProp;
import game.PreGamingMessage;
import game.QueueMessageBean;

import game.queue.protocol.AutoDenyUnic;
import game.queue.protocol.EnterGameUnic;
import game.queue.protocol.JoinGameReq;
import game.queue.protocol.JoinGameRes;
import game.queue.protocol.JoinQueueReq;
import game.queue.protocol.JoinQueueRes;
import game.queue.protocol.QueryGameStatusReq;
import game.queue.protocol.QueryGameStatusRes;
import game.queue.protocol.QueueRankBro;
import game.queue.protocol.StartGameFailUnic;

import gameevent.CancelConfirmEvent;
import gameevent.CancelQueueEvent;
import gameevent.CancelQueuePlayEvent;
import gameevent.EnterChatRoomEvent;
import gameevent.EnterGameCountDownTimeOutEvent;
import gameevent.EnterGameUnicEvent;
import gameevent.GameStatusRefreshEvent;
import gameevent.GameEndEvent;
import gameevent.OpenGameDetailEvent;
import gameevent.QuitGameEvent;
import gameevent.QuitGameResEvent;
import gameevent.GameStatusEvent;
import gameevent.StartGameFailEvent;

import navigation.ChannelNavigationApi;
import services.PluginGameCoreDelegateKey;
import navigation.WebViewNavigator;

import zennorio.ZennoRioQueueCoreKey;
import gamecenter.GameCenterCoreKey;

import cloudgameprotocol.CancelQueueReq;
import cloudgameprotocol.CancelQueueRes;
import cloudgameprotocol.DenyGameReq;
import cloudgameprotocol.DenyGameRes;
import cloudgameprotocol.NewGameListReq;
import cloudgameprotocol.NewGameListRes;
import cloudgameprotocol.RecommendGuildReq;
import cloudgameprotocol.RecommendGuildRes;

import gameevent.CancelGameEvent;
import queueevent.ClearQueueEvent;
import queueevent.EnterGameResEvent;
import queueevent.GamingSecondsEvent;
import queueevent.JoinQueueResEvent;
import queueevent.OpenGameEvent;
import queueevent.QueueStatusEvent;
import queueevent.RankUpdateEvent;

import channel.ChannelInfo2;

import event.ChannelExitEvent;
import event.LoginSucceedEvent;
import event.LogoutEvent;

import service.ServiceLocator;
import statistic.StatisticApi;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;
import protocol.ProtocolManager;
import teenager.TeenagerModeManager;
import report.ReportApi;
import bindphone.BindPhoneApi;
import activityevent.ActivityResumeEvent;
import activityevent.OpenActivityEvent;
import appstate.BackToForegroundArgs;
import appstate.ForegroundToBackgroundArgs;
import network.ConnectivityChangeEvent;
import broadcast.BroadcastArgs;
import protocol.BroMessage;
import tools.OverlayPermissionUtil;
import tools.StringParser;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.util.AppContext;
import com.garvato.core.AbstractBaseCore;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;
import com.yy.core.cloudgamequeue.GameQueueManager;
import com.yy.core.cloudgamequeue.GameState;
import com.yy.core.cloudgamequeue.bean.ConfirmingMessageBean;
import com.yy.core.cloudgamequeue.bean.EnterGameUnicBean;
import com.yy.core.cloudgamequeue.bean.GameStatusBean;
import com.yy.core.cloudgamequeue.bean.GameingMessageBean;
import com.yy.core.cloudgamequeue.bean.QueueingMessageBean;
import com.yy.core.ent.peiwan.function.RoomClientOnChannelKickoffArgs;
import com.yy.core.ent.peiwan.function.RoomClientOnRequestJoinChannelArgs;
import com.yy.core.wellato.HeartStatistics;
import com.yy.core.report.ReportStrategy;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.impl.EntCoreManager;
import com.yy.core.yyp.smart.SmartFlyper;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.plugin.PluginDispatcher;
import com.yy.mobile.plugin.PluginTask;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.util.BaseNetworkUtils;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.DisposableUtil;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.ResourceUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.pref.PreferenceUtil;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.peiwan.baseui.IBaseForZennoRio;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.dialog.EnterGameConfirmDialog.ConfirmCallback;
import com.yy.peiwan.baseui.widget.dialog.EnterGameConfirmDialog.CountDownCallback;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;
import com.yy.peiwan.util.GlobleActivityManager;
import com.yy.peiwan.util.DateFormatUtil;
import com.yy.peiwan.util.TimeFormatter;
import com.yy.pushsvc.util.RomUtils;
import com.garvato.core.CoreManager;

import core.auth.AuthManager;
import core.cloudgamequeue.bean.GameFinishStateEntity;
import core.cloudgamequeue.bean.QueueRankBean;
import core.cloudgamequeue.util.ContextUtils;
import core.cloudgamequeue.util.ConvertUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import tv.athena.live.streambase.utils.NetworkUtils;

public class ZennoRioQueueCoreImpl extends AbstractBaseCore implements ZennoRioQueueCoreKey, EventCompat {

    private static final String TAG = "ZennoRioQueueCoreImpl";
    /**
     * onReceive handles a broadcast only when its max type equals this value; every other message
     * is ignored.
     */
    private static final Uint32 maxMessageType = new Uint32(6188);
    /**
     * Created on the first onEventBind as a ZennoRioQueueEventProxy and reused after that, so
     * repeated binds share one binder.
     */
    private EventBinder eventBinder;
    /**
     * Snapshot of the current stage and its message beans, null until the first successful join or
     * status reply. onJoinQueueResEvent and processGameStatusEvent replace it whole. The
     * enter-game handlers change it in place. resetGameStatus only sets its state to Idle and
     * leaves the message beans in it.
     */
    private GameStatusBean gameStatusBean;

    /**
     * Each pair holds a playId as Long and a rank as Integer, and the code casts them back with
     * those types. saveRank persists both in preferences as "playId:rank", and updateRankCache2
     * parses that form back.
     */
    private Pair showRankPair = Pair.create(0L, 0); // 展示用排名，只会变小
    private Pair trueRankPair = Pair.create(0L, 0); // 真实的最新的排名
    private long outTimestamp = 0; // 排队信息的时间戳

    /**
     * playId of the queue entry in progress, or -1 when there is none. Join replies and status
     * replies set it. Cancels, enter-game pushes and start failures clear it. updateRank and the
     * passive cancel both do nothing while it is not positive.
     */
    private long queuePlayId = -1;
    /**
     * Queue id currently subscribed for group broadcasts, or -1. unSubscribeGroupAndAppId reads
     * it. unSubscribeQueue sets it back to -1 only when it actually unsubscribes.
     */
    private long subscribedQueueId = -1;
    int queueExpSrc;  // 用户排队游戏的来源
    /**
     * Set by a channel kickoff that carries channel info, and by a join-channel callback whose
     * error object has code 0. Cleared when that error is null or its code is nonzero. While it is
     * true, cancelling the queue or the confirm on a channel page finishes that page once and
     * clears the flag.
     */
    private boolean kickedFromChannel = false;

    private long queuedGameId = -1; // 最近一次请求排队的游戏id
    private String queuedGameName = ""; // 最近一次请求排队的游戏名
    /**
     * playId of the last enter-game push. It drops repeated pushes for the same play, and drops
     * join replies and rank broadcasts for a play that has already reached the confirm stage.
     * Nothing in this class resets it.
     */
    private long enterGameUnicPlayId = -1;
    private FlaggedValue gameSmallView;

    /**
     * Game vendor read from the join-game reply's extendInfo under "gameFirm". jumpToGame adds it
     * to the game page bundle only when it is non-empty.
     */
    private String company = "";

    /**
     * Pending delayed status query. Each queryQueueStatus call disposes it before scheduling a new
     * one.
     */
    private Disposable queryDisposable;

    /**
     * Handle of the one-second play timer. While it is non-null, startGamingTimerFrom does
     * nothing, so only one timer counts at a time.
     */
    private Disposable gamingTimerDisposable = null;
    /**
     * Seconds played, as posted in GamingSecondsEvent. It is seeded from the start offset and set
     * back to 0 by stopGamingTimer.
     */
    private long gamingSeconds = 0;
    /**
     * Holds the EventBus subscriptions created in addSubscribe.
     */
    private List disposables = new ArrayList<Disposable>();

    private List activityBlackList = new ArrayList<String>() {
        {
            add("com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity");
        }
    };

    /**
     * Maps the join source code to the entrance label sent with the join request. A source with no
     * entry, such as 0, sends no entrance field. Source 99, which the re-join paths use, sends
     * "Other".
     */
    private Map entranceNames = new HashMap<Integer, String>() {
        {
            put(1, "HomePage");
            put(2, "AllGamePage");
            put(3, "RecentlyPlayGame");
            put(4, "SearchFromCombine");
            put(5, "SearchFromGame");
            put(10, "RoomJoinGameButton");
            put(6, "GameTabZennoRio");
            put(7, "GameTabGuessYouLike");
            put(8, "ZennoRioListPage");
            put(99, "Other");
        }
    };

    /**
     * The order is fixed: bind event handlers, register the request and reply classes with
     * ProtocolManager, then subscribe to EventBus events.
     */
    public ZennoRioQueueCoreImpl() {
        onEventBind();
        registerProtocols();
        addSubscribe();
    }

    /**
     * Returns a one-element array holding the default server's app id. The subscribe log reads
     * appIds[0], so the array must not be empty.
     */
    private int[] getAppIds() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"getAppids"});
        return new int[] { MobileServers.DEFAULT_SERVER.getAppId() };
    }

    /**
     * Stores the latest true rank and derives the shown rank, which only moves down for the same
     * play. A rank of 0 or less becomes 1. The new rank is capped at the previous shown rank when
     * the stored shown pair has the same playId, or when isPush is true whatever its playId.
     * Example: shown pair (42, 5) and new rank 7 for play 42 gives 5, while new rank 3 gives 3. A
     * different play with isPush false simply replaces the pair. Returns the shown rank.
     */
    private int saveRank(long playId, int newRank, boolean isPush) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"getShowRank", playId, newRank, isPush});
        if (newRank <= 0) {
            newRank = 1;
        }

        trueRankPair = Pair.create(playId, newRank);
        PreferenceUtil.getInstance(LoginManager.getContext()).putString("key_true_rank", trueRankPair.first + ":" + trueRankPair.second);
        // The Long cast unboxes for ==, so the playIds are compared by value and not by reference.
        if (showRankPair != null && (((Long) showRankPair.first == playId) || isPush)) {
            int rankBaseLine = (int) showRankPair.second;
            newRank = newRank > rankBaseLine ? rankBaseLine : newRank;
        }
        showRankPair = Pair.create(playId, newRank);
        PreferenceUtil.getInstance(LoginManager.getContext()).putString("key_show_rank", showRankPair.first + ":" + showRankPair.second);
        return newRank;
    }

    /**
     * 退出游戏提示语
     */
    private String getExitGameTip(String gameTimeInMinutes) {
        // Puts the minutes text into the exit prompt as given. The error path passes
        // TimeFormatter.formatTime output, and that appears unchanged.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"getStringTip", gameTimeInMinutes});
        String tip = String.format("你玩了%s分钟了，确定要结束游戏吗？", gameTimeInMinutes);
        return tip;
    }

    /**
     * Handles a status reply once the game plugin is active. A successful reply with a queue entry
     * whose playId is nonzero gets its rank clamped through saveRank. The method then subscribes
     * to that queue's broadcasts, posts the shown rank, and records the playId and timestamp for
     * later rank broadcasts. Next the reply goes to processGameStatusEvent and the raw state is
     * posted. Finally, when a game-type page is on top and the stage is not Gaming, GameOverModel
     * is asked for the last game's result using a new CommonDialog.
     */
    private void handleQueryGameStatusResult(QueryGameStatusRes queryGameStatusRes) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"handleQueryGameStatusResult", queryGameStatusRes});
        if (queryGameStatusRes.result.intValue() == 0 && queryGameStatusRes.queueingMessageBean != null && queryGameStatusRes.queueingMessageBean.playId.longValue() != 0) {
            // The rank is rewritten inside the reply, so processGameStatusEvent converts the
            // clamped, non-increasing value instead of the server's raw rank.
            queryGameStatusRes.queueingMessageBean.rank = saveRank(queryGameStatusRes.queueingMessageBean.playId.longValue(), queryGameStatusRes.queueingMessageBean.rank, false);
            subscribeGroupAndAppId(queryGameStatusRes.queueingMessageBean.queueId.intValue());

            if (showRankPair != null) {
                EventBus.getDefault().post(new RankUpdateEvent(queryGameStatusRes.queueingMessageBean.playId.longValue(), queryGameStatusRes.queueingMessageBean.queueId, (Integer) showRankPair.second));
            }
            queuePlayId = queryGameStatusRes.queueingMessageBean.playId.longValue();
            // This timestamp is the baseline that updateRank compares every later rank broadcast
            // against.
            outTimestamp = queryGameStatusRes.queueingMessageBean.timestamp.longValue();
        }

        processGameStatusEvent(queryGameStatusRes);
        EventBus.getDefault().post(new QueueStatusEvent(queryGameStatusRes.state.intValue()));
        if(ContextUtils.getTopAliveActivityForGameType()!=null) {
            // Reads the state that processGameStatusEvent has just set, so a reply in Gaming skips
            // the game-over query.
            if (GameQueueManager.getInstance().getGameState() != GameState.Gaming) {
                Logger.info(TAG, "onReceive queryLastGameOverState");
                Activity activity = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (activity != null) {
                    GameOverModel.INSTANCE.queryLastGameOverState(new CommonDialog(activity));
                }
            }
        }


    }

    /**
     * Sends the user back to the current channel. Nothing happens when there is no channel or no
     * channel navigation service. The target is the unwrapped game-type page if one is on top,
     * otherwise the top alive activity. If neither exists, no navigation happens but the statistic
     * is still sent.
     */
    private void onEnterChatRoom() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEnterChatRoom"});
        ChannelInfo2 channelInfo2 = ServiceLocator.getService(ChannelInfo2.class);
        Logger.info(TAG, "joinChannel ChannelState=" + String.valueOf(channelInfo2.getChannelState()));
        if (channelInfo2.getChannelState() == ChannelState.No_Channel) {
            return;
        }
        ChannelInfo currentChannelInfo = channelInfo2.getCurrentChannelInfo();
        long topSid = currentChannelInfo.topSid;
        long subSid = currentChannelInfo.subSid;
        ChannelNavigationApi channelNavigationService = ServiceLocator.getService(ChannelNavigationApi.class);
        if (channelNavigationService == null) {
            Logger.warn(TAG, "fennero 是否未激活");
            return;
        }
        String currentTemplateId = channelNavigationService.getCurrentTemplateId();
        IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.infoFormat(TAG, "onEnterChatRoom joinChannel  topSid=%d, subSid=%d, currentTemplateId=%s", topSid, subSid, currentTemplateId);
        Logger.info(TAG, "onEnterChatRoom getTopVisibleActivityForGame:" + activity);

        Bundle bundle = new Bundle();
        bundle.putInt("home_tab_id", channelInfo2.getFromTabId());
        // The bundle carries the tab the user came from and enter scene 100 for the channel page.
        bundle.putInt("extra_enter_scene", 100);

        if (activity != null) {
            Activity activity1 = getActivityForZennoRio(activity);
            channelNavigationService.toChannel(activity1, topSid, subSid, currentTemplateId,  bundle);
        } else {
            Activity activity1 = ContextUtils.getTopAliveActivity();
            if (activity1 != null) {
                channelNavigationService.toChannel(activity1, topSid, subSid, currentTemplateId, bundle);
            }
        }

        Map<String, String> map1 = new HashMap<>();
        map1.put("prod_id", String.valueOf(HeartStatistics.instance().getProdId()));
        ((StatisticApi) ServiceLocator.getService(StatisticApi.class)).sendEventStatistic("10702", "0039", map1);
    }

    /**
     * 弹出【切换游戏】dialog
     */
    private void changeGameDialog(IBaseForZennoRio gameDialog, QueueingMessageBean mQueueingMessageBean) {
        // Builds the switch prompt from two games: the one the server says is queued and
        // queuedGameName, the one just requested. The callback receives the existing queue entry.
        // If the page has no dialog manager, a CommonDialog on the current activity is used
        // instead. If there is no current activity either, nothing is shown.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"changeGameDialog", gameDialog, mQueueingMessageBean});
        DialogManager dialogManager = gameDialog.getDialogManager();
        if (dialogManager == null) {
            Activity activity = GlobleActivityManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                dialogManager = new CommonDialog(activity);
            }
        }
        if (dialogManager != null) {
            String content = String.format("你正在排队%s哦，确定换成%s吗", mQueueingMessageBean.gameName, queuedGameName);
            dialogManager.showOkCancelDialog(content, false, new ZennoRioQueueCoreImpl$QueueQuitCallback(ZennoRioQueueCoreImpl.this, mQueueingMessageBean));
        }
    }

    /**
     * Reacts to a join reply, or to a status refresh when isFromJoinQueueRes is false. A
     * successful join toasts and posts the status bean. Failure codes: 2 opens the bind-phone
     * prompt; 3 refreshes the view and may offer a game switch; 4 sends enterGame for the reply's
     * playId; 5 refreshes the view. Any other code only toasts the server message. On a refresh,
     * the bean is posted only when overlay permission is granted, and showGameSmallView always
     * passes true.
     */
    private void afterCheckOverlayTask(boolean isFromJoinQueueRes, boolean isOverLayPermissionGranted, IBaseForZennoRio gameDialog, JoinQueueResEvent joinQueueResEvent) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"afterCheckOverlayTask", isFromJoinQueueRes, isOverLayPermissionGranted, gameDialog, joinQueueResEvent});
        Logger.debug(TAG, "afterCheckOverlayTask joinQueueResEvent.result:" + joinQueueResEvent + " , isOverLayPermissionGranted:" + isOverLayPermissionGranted + " , mGameStatusBean:" + gameStatusBean + ", isFromJoinQueueRes=" + isFromJoinQueueRes);
        if (isFromJoinQueueRes) {
            QueueingMessageBean mMessageBean;
            if (joinQueueResEvent.isSuccess()) {
                toast("排队成功，请耐心等候哦");
                // gameStatusBean was just replaced by onJoinQueueResEvent, which stores the new
                // bean before calling showGameSmallView, so this posts the fresh Queue-state bean.
                EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
            } else {
                int result = joinQueueResEvent.result;
                String errorMsg = joinQueueResEvent.msg;
                if (result == 2) {
                    showBindPhoneDialog(gameDialog);
                    return;
                } else if (result == 3) {
                    // 已经在排队中，刷新界面显示
                    if (gameStatusBean != null) {
                        EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
                    }
                    mMessageBean = joinQueueResEvent.queuingMessage;
                    // The switch prompt appears only when the reply names a nonzero game different
                    // from queuedGameId. For gameId 0 or the same game, the server message is
                    // toasted instead.
                    if (mMessageBean.gameId != 0 && queuedGameId != mMessageBean.gameId) {
                        changeGameDialog(gameDialog, mMessageBean);
                        return;
                    }
                    errorMsg = joinQueueResEvent.msg;
                } else if (result == 4) {
                    //游戏已经开始，直接进入游戏
                    mMessageBean = joinQueueResEvent.queuingMessage;
                    // A missing bean or a playId of 0 or less returns without any toast.
                    if ((mMessageBean == null) || (mMessageBean.playId <= 0)) {
                        Logger.info(TAG, "afterCheckOverlayTask result=4 mMessageBean== null || playid==0");
                        return;
                    }
                    enterGame(mMessageBean.playId);
                    // The toast uses the queued game's name and replaces the server message.
                    errorMsg = "正在启动" + joinQueueResEvent.queuingMessage.gameName + "，好好玩耍哦";
                } else if (result == 5) {
                    if (gameStatusBean != null) {
                        EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
                    }
                    errorMsg = joinQueueResEvent.msg;
                }
                toast(errorMsg);
            }
        } else {
            if (isOverLayPermissionGranted) {
                EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
            }
        }
    }

    /**
     * 显示弹窗确认是否需要立即进入游戏
     */
    private void enterGameConfirm(ConfirmingMessageBean confirmingMessageBean, final long playId) {
        // Closes all open dialogs first so the confirm prompt does not stack on another one. Only
        // when a game-type page is on top does it mark confirmEnter on GameQueueManager and show
        // the countdown dialog. OK sends enterGame, Cancel sends denyGame, and the end of the
        // countdown only closes the dialog. With no such page, nothing happens at all, including
        // the confirmEnter mark.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"enterGameConfirm", confirmingMessageBean, playId});
        dismissAllDialogs();
        IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "enterGameConfirm getTopVisibleActivityForGame:" + activity);
        if (activity != null) {
            GameQueueManager.getInstance().confirmEnter();
            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager == null) {
                Activity a = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (a != null) {
                    dialogManager = new CommonDialog(a);
                }
            }
            if (dialogManager != null) {
                // showConfirmDialog is reached through a cast to CommonDialog, so the page's
                // dialog manager must be a CommonDialog.
                CommonDialog dialog1 = (CommonDialog) dialogManager;
                dialog1.showConfirmDialog(confirmingMessageBean, new CountDownCallback() {
                    @Override
                    public void onCountDownFinish(boolean success, Long playId) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$34", new Object[]{"onCountDownFinish", success, playId});
                        // The end of the countdown ignores both success and playId and only closes
                        // the dialog. No deny is sent from here.
                        dialog1.dismissDialog();
                    }
                }, new ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$35", new Object[]{"onCancel"});
                        denyGameReq(playId);
                    }

                    @Override
                    public void onOK() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$35", new Object[]{"onOK"});
                        enterGame(playId);
                    }
                });
            }
        }
    }

    /**
     * Opens the game page with the converted gaming message, plus the vendor name when set. It
     * needs a game-type page on top; otherwise nothing happens. A channel page is finished before
     * the jump. On API level 27 the jump is posted 350 ms later, and any earlier pending jump is
     * removed first so only the newest runs. On other levels skipToGameActivity is called at once.
     */
    private void jumpToGame(final GameingMessageBean gameingMessageBean) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"jumpToGame", gameingMessageBean});
        IBaseForZennoRio topGameActivity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "jumpToGame getTopVisibleActivityForGame:" + topGameActivity);
        if (topGameActivity != null) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("enter_cloud_game_args", ConvertUtil.convertToEnterZennoRioArgs(gameingMessageBean));
            if (!TextUtils.isEmpty(company)) {
                bundle.putString("company", company);
                Logger.debug(TAG, "mCompany =$mCompany 设置了");
            }

            if (topGameActivity.isChannelActivity()) {
                getActivityForZennoRio(topGameActivity).finish();
            }

            if (Build.VERSION.SDK_INT == 27) { // SDK 27 上延迟 350ms 跳转
                if (pendingJumpTask != null) {
                    YYTaskExecutor.removeTask(pendingJumpTask);
                }
                pendingJumpTask = new JumpGameTask(bundle);
                YYTaskExecutor.postDelayed(pendingJumpTask, 350);
            } else {
                PluginGameCoreDelegateKey pluginGameDelegate = (PluginGameCoreDelegateKey) CoreManager.getCore(PluginGameCoreDelegateKey.class);
                pluginGameDelegate.skipToGameActivity(bundle);
            }
        }
    }

    /**
     * Handles the server's auto-deny push. It sets the status to Idle, clears the floating button
     * and dialogs, and reports the confirm bean's game id, or 0 if there is none. It then shows
     * the entry timeout dialog with the push's playId, end time and timeout length.
     */
    private void onAutoDeny(AutoDenyUnic autoDenyUnic) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onAutoDeny", autoDenyUnic});
        resetGameStatus();
        removeQueueFloatingButtonAndDialog();
        // resetGameStatus only changes the bean's state, so the confirm bean can still be read
        // here after the reset.
        long gameId = 0;
        if (gameStatusBean != null && gameStatusBean.mConfirmingMessageBean != null) {
            gameId = gameStatusBean.mConfirmingMessageBean.gameId;
        }
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("game_id", String.valueOf(gameId));
        ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10601", "0005", map1);

        showEnterGameTimeOutDialog(autoDenyUnic.playId.longValue(), autoDenyUnic.endTime.longValue(), autoDenyUnic.timeoutDuration.longValue(), autoDenyUnic.gameProp);
    }

    /**
     * Runs on channel exit and logout. It reports the quit with cause value 2, drops the group
     * subscription and clears the queue view. A cancel carrying the last login account's uid is
     * sent only when GameQueueManager is still in Queue or Matching and queuePlayId is positive.
     */
    private void onCancelZennoRioQueuePassive() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelZennoRioQueuePassive"});
        long gameId = 0;
        Map<String, String> map = new HashMap<String, String>();
        if (gameStatusBean != null && gameStatusBean.mQueueingMessageBean != null) {
            gameId = gameStatusBean.mQueueingMessageBean.gameId;
        }
        map.put("game_id", String.valueOf(gameId));
        map.put("que_exp_src", String.valueOf(queueExpSrc));
        map.put("que_quit_cause", String.valueOf(2));
        ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10602", "0002", map);

        unSubscribeGroupAndAppId();
        EventBus.getDefault().post(new ClearQueueEvent());

        // 正在排队或匹配中时取消排队
        GameState gameState = GameQueueManager.getInstance().getGameState();
        if (gameState == GameState.Queue || gameState == GameState.Matching) {
            if (queuePlayId > 0) {
                long uid = AuthManager.get().getLastLoginAccount().userId;
                cancelQueue(queuePlayId, uid);
            }
        }
    }

    /**
     * On every resume, tells GameQueueManager whether to hide the game cover and the chat-room
     * cover, both judged from the current top page.
     */
    private void onActivityResume() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onActivityResume"});
        Logger.debug(TAG, "onActivityResume");
        GameQueueManager.getInstance().onPageResume(needHideGameCover(), needHideChatRoomCover());
    }

    /**
     * Only the move to foreground does anything. It queries queue status through the service
     * locator, and only after plugin init has finished.
     */
    public void onAppForeBackground(boolean isForeground) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onAppForeBackground", isForeground});
        Logger.info(TAG, "onAppForeBackground isForeground=" + isForeground);
        if (isForeground) {
            PluginDispatcher pluginDispatcher = PluginDispatcher.getInstance();
            if (pluginDispatcher.isPluginInitFinish()) {
                ((ZennoRioQueueCoreKey) ServiceLocator.getService(ZennoRioQueueCoreKey.class)).queryQueueStatus();
            }
        }
    }

    /**
     * A kickoff without channel info is ignored. Otherwise the flag is set, so a later queue or
     * confirm cancel finishes the channel page.
     */
    public void onChannelKickoff(RoomClientOnChannelKickoffArgs args) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onChannelKickoff", args});
        ChannelInfo et = args.getEt();
        Logger.info(TAG, "onChannelKickoff et = " + (et == null ? "null" : et.toString()));
        if (et == null) {
            return;
        }
        kickedFromChannel = true;
    }

    /**
     * 需要隐藏聊天室的遮罩
     */
    private boolean needHideChatRoomCover() {
        // Decided only by whether the top activity is in ContextUtils' black list.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"needHideChatRoomCover"});
        boolean s = ContextUtils.isTopActivityInBlackList();
        Logger.info(TAG, "needHideChatRoomCover isTopActivityInBlackList = " + s);
        return s;
    }

    /**
     * 需要隐藏游戏遮罩：用户在游戏详情页、腾讯云游戏页面或 YY 云游戏页面
     */
    private boolean needHideGameCover() {
        // With no game-type page on top the result is false, so the game cover is not hidden.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"needHideGameCover"});
        IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        boolean isGameDetailActivity;
        boolean isTencentZennoRioActivity;
        boolean isYYZennoRioActivity;
        if (activity == null) {
            return false;
        }
        isGameDetailActivity = activity.isGameDetailActivity();
        isTencentZennoRioActivity = activity.isTencentZennoRioActivity();
        isYYZennoRioActivity = activity.isYYZennoRioActivity();
        Logger.info(TAG, "needHideGameCover isGameDetailActivity = " + isGameDetailActivity + ", isTencentGameActivity = " + isTencentZennoRioActivity + ", isYYZennoRioActivity = " + isYYZennoRioActivity);
        return isGameDetailActivity || isTencentZennoRioActivity || isYYZennoRioActivity;
    }

    /**
     * 取消游戏
     */
    private void onCancelGame(CancelGameEvent event) {
        // Asks GameOverModel for the play's settlement and then shows the exit dialog. A
        // successful reply supplies the played minutes; an error falls back to text derived from
        // the start time. It needs a game-type page on top; otherwise the event is dropped and no
        // statistic is sent.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelGame", event});
        final IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "onCancelGame getTopVisibleActivityForGame:" + activity);
        if (activity != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("game_id", String.valueOf(event.data.gameId));
            ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10603", "0009", paramMap);
            // The page is captured now, so the dialog opens on the page that was on top when the
            // cancel was asked for, even if the reply comes later.
            GameOverModel.INSTANCE.queryGameFinishState(event.data.playId,
                    entity -> onGameFinishStateReceived(activity, event, (GameFinishStateEntity) entity),
                    throwable -> onGameFinishStateError(activity, event, (Throwable) throwable));
        }
    }

    /**
     * Shows a confirm before cancelling the queue. The wait estimate allows half a minute per
     * position, rounded up: rank 1 gives "30s", rank 3 gives ceil(1.5) = 2 minutes, and rank 5
     * gives 3 minutes. It appears only in the log line. The dialog needs a game-type page on top
     * and a positive gameId and playId. The quit statistic with cause value 1 is sent whenever a
     * queue bean exists, even if no dialog was shown.
     */
    private void onCancelQueue() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelQueue"});
        if (gameStatusBean == null || gameStatusBean.mQueueingMessageBean == null) {
            Logger.info(TAG, "onCancelQueue return mGameStatusBean or mQueueingMessage is null");
            return;
        }

        final long gameId = gameStatusBean.mQueueingMessageBean.gameId;
        final long playId = gameStatusBean.mQueueingMessageBean.playId;
        final int rank = gameStatusBean.mQueueingMessageBean.rank;
        String waitTime = "30s";
        if (rank > 1) {
            waitTime = ((int) Math.ceil(rank * 0.5)) + "分钟";
        }

        final IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "onCancelQueue getTopVisibleActivityForGame=" + activity + " , gameId=" + gameId + " , rank=" + rank + ", waitTime=" + waitTime);
        if (activity != null && gameId > 0 && playId > 0) {
            String title = String.format(activity.getGameString(R.string.wait_queue_dialog_title_second), rank);
            String content = String.format(activity.getGameString(R.string.wait_queue_dialog_content_second));
            String msgBtnStr = String.format(activity.getGameString(R.string.str_btn_close));
            String jumpBtnStr = String.format(activity.getGameString(R.string.str_btn_cancel_queue));

            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager == null) {
                Activity a = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (a != null) {
                    dialogManager = new CommonDialog(a);
                }
            }

            if (dialogManager != null) {
                dialogManager.showOkCancelDialog(title, content, msgBtnStr, jumpBtnStr, true, new DialogManager.OkCancelListener() {
                    // onCancel sends the cancel for the captured playId and posts
                    // CancelQueuePlayEvent. If the user had been kicked while on a channel page,
                    // it also finishes that page. onOk does nothing beyond logging.
                    public void onCancel() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$38", new Object[]{"onCancel"});
                        cancelQueue(playId);
                        EventBus.getDefault().post(new CancelQueuePlayEvent(playId));
                        if (activity.isChannelActivity() && kickedFromChannel) {
                            kickedFromChannel = false;
                            Activity act = getActivityForZennoRio(activity);
                            act.finish();
                        }
                    }

                    public void onOk() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$38", new Object[]{"onOk"});
                    }
                });
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_id", String.valueOf(gameId));
        map.put("que_exp_src", String.valueOf(queueExpSrc));
        map.put("que_quit_cause", String.valueOf(1));
        ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10602", "0002", map);
    }

    /**
     * 取消确认进入游戏
     */
    private void onCancelConfirmQueue(CancelConfirmEvent event) {
        // Denies the play named in the confirm message and closes the page's own dialog. Unlike
        // the other dialogs, it does not fall back to a new CommonDialog. If the user had been
        // kicked while on a channel page, that page is finished and the flag cleared.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelConfirmQueue", event});
        final IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "onCancelConfirmQueue getTopVisibleActivityForGame:" + activity);
        if (activity != null) {
            denyGameReq(event.message.playId);
            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager != null) {
                dialogManager.dismissDialog();
            }

            if (activity.isChannelActivity() && kickedFromChannel) {
                kickedFromChannel = false;
                Activity act = getActivityForZennoRio(activity);
                act.finish();
            }
        }
    }

    /**
     * Cancels and then re-joins. After a successful cancel it sets Idle, drops the group
     * subscription and queuePlayId, clears the view, and joins the game held in queuedGameId and
     * queuedGameName with source 99. Unlike onCancelQueueRes, it does not call resetGameStatus or
     * show the cancel toast. A failed cancel only toasts and keeps the old queue.
     */
    final void onCancelQueueAndJoinQueue(final CancelQueueRes cancelQueueRes, QueueingMessageBean queueingMessageBean) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelQueueAndJoinQueue", cancelQueueRes, queueingMessageBean});
        Logger.info(TAG, "onCancelQueueAndJoinQueue:" + cancelQueueRes + "," + queueingMessageBean);
        if (cancelQueueRes.result.intValue() == 0) {
            GameQueueManager.getInstance().setState(GameState.Idle);
            unSubscribeGroupAndAppId();
            queuePlayId = -1;
            // 确保悬浮窗已经被移除
            removeQueueFloatingButtonAndDialog();
            // 加入新游戏排队
            joinQueue(queuedGameId, queuedGameName, 99);
        } else {
            toast(cancelQueueRes.msg);
        }
    }

    /**
     * Handles the cancel reply that arrives through onReceive. Result 0 resets the status, sets
     * Idle, drops the subscription and queuePlayId, toasts and clears the queue view. Any other
     * result only shows the server message.
     */
    private void onCancelQueueRes(CancelQueueRes cancelQueueRes) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onCancelQueueRes", cancelQueueRes});
        Logger.info(TAG, "cancelQueueRes:" + cancelQueueRes);
        if (cancelQueueRes.result.intValue() == 0) {
            resetGameStatus();
            GameQueueManager.getInstance().setState(GameState.Idle);
            unSubscribeGroupAndAppId();
            queuePlayId = -1;
            toast("已为你取消排队");
            EventBus.getDefault().post(new ClearQueueEvent());
        } else {
            toast(cancelQueueRes.msg);
        }
    }

    /**
     * On a successful join-game reply it reports the start and moves to Gaming. It stores the
     * gaming message in gameStatusBean, creating the bean if needed, and posts it. It then stops
     * group updates, closes dialogs, reads the vendor, opens the game page and starts the timer.
     * On failure it toasts and ends the game without the end toast.
     */
    private void onEnterGameRes(EnterGameResEvent enterGameResEvent, Map extendInfo) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEnterGameRes", enterGameResEvent, extendInfo});
        Logger.debug(TAG, "EnterGameResEvent: " + enterGameResEvent);
        if (enterGameResEvent.success) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("game_id", String.valueOf(enterGameResEvent.gamingMessageBean.gameId));
            map.put("que_exp_src", String.valueOf(queueExpSrc));
            ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10602", "0003", map);

            GameQueueManager.getInstance().setState(GameState.Gaming);
            if (gameStatusBean == null) {
                gameStatusBean = new GameStatusBean();
            }
            gameStatusBean.state = GameState.Gaming.value();
            gameStatusBean.mGameingMessageBean = enterGameResEvent.gamingMessageBean;
            EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
            unSubscribeGroupAndAppId();
            dismissAllDialogs();
            // Must run before jumpToGame, which reads company. If gameFirm is missing, company
            // becomes null, and TextUtils.isEmpty treats that as empty. extendInfo itself must not
            // be null.
            company = (String) extendInfo.get("gameFirm");
            jumpToGame(enterGameResEvent.gamingMessageBean);
            // If a timer already runs, this call does nothing and the earlier count continues.
            startGamingTimer();
        } else {
            toast(enterGameResEvent.msg);
            onGameEnd(false);
        }
    }

    private void onEnterGameTimeOut() {
        // Fired by EnterGameCountDownTimeOutEvent. It neither denies the play nor closes dialogs.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEnterGameTimeOut"});
        Logger.info(TAG, "onEnterGameTimeOut");
        // 超时后直接重置游戏状态
        resetGameStatus();
    }

    private void onEnterGameUnicEvent(EnterGameUnicBean enterGameUnic) {
        // Moves to Confirming, builds the confirm bean from the push and posts it, reports the
        // push, and then opens the confirm dialog for that playId.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEnterGameUnicEvent", enterGameUnic});
        long playId = enterGameUnic.playId;
        // 更新游戏状态
        GameQueueManager.getInstance().setState(GameState.Confirming);
        if (gameStatusBean == null) {
            gameStatusBean = new GameStatusBean();
        }
        gameStatusBean.state = GameState.Confirming.value();
        gameStatusBean.mConfirmingMessageBean = new ConfirmingMessageBean(enterGameUnic.playId, enterGameUnic.queueId, enterGameUnic.gameId, enterGameUnic.gameProp, enterGameUnic.countDown, enterGameUnic.extraTime, enterGameUnic.gameImage);
        EventBus.getDefault().post(new GameStatusEvent(gameStatusBean));
        // 上报统计
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("game_id", String.valueOf(enterGameUnic.gameId));
        ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10601", "0004", paramMap);
        // 显示推送确认框
        enterGameConfirm(gameStatusBean.mConfirmingMessageBean, playId);
    }

    private void onGameEnd(boolean showTip) {
        // showTip is true for GameEndEvent and false after a failed join-game reply. It only
        // clears the queue view and sets Idle. gameStatusBean and the play timer stay as they are.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onGameEnd", showTip});
        if (showTip) {
            toast("游戏已结束");
        }
        EventBus.getDefault().post(new ClearQueueEvent());
        GameQueueManager.getInstance().setState(GameState.Idle);
    }

    private void onJoinQueueResEvent(JoinQueueResEvent joinQueueResEvent) {
        // On success, replaces gameStatusBean with a fresh Queue-state bean holding the reply's
        // queue message and jump-queue flag. On failure the previous bean stays. In both cases the
        // event goes on to showGameSmallView so the page reacts.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onJoinQueueResEvent", joinQueueResEvent});
        Logger.info(TAG, "onJoinQueueResEvent = " + joinQueueResEvent);
        if (joinQueueResEvent.isSuccess()) {
            // The local bean shadows the field until it is fully filled and assigned below.
            GameStatusBean gameStatusBean = new GameStatusBean();
            gameStatusBean.state = GameState.Queue.value();
            gameStatusBean.jumpQueue = joinQueueResEvent.jumpQueue;
            GameQueueManager.getInstance().setState(GameState.Queue);
            gameStatusBean.mQueueingMessageBean = joinQueueResEvent.queuingMessage;
            this.gameStatusBean = gameStatusBean;
        }
        showGameSmallView(true, joinQueueResEvent);
    }

    private void onOpenGame(OpenGameEvent event) {
        // Reached when joinQueue is called for the game already being played. It closes dialogs
        // and reopens the game page.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onOpenGame", event});
        dismissAllDialogs();
        jumpToGame(event.gamingMessageBean);
    }

    private void onQuitGameRes(QuitGameResEvent event) {
        // A status query is scheduled whatever the result. Result 0 reports the quit, clears the
        // view, sets Idle and resets the bean and timer. Any other result only clears the queue
        // view.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onQuitGameRes", event});
        Logger.infoFormat(TAG, "onQuitGameRes result ：%d ,msg: %s", event.result, event.msg);
        queryQueueStatus();
        if (event.result == 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("game_id", String.valueOf(event.gameId));
            ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10603", "0008", map);

            EventBus.getDefault().post(new ClearQueueEvent());
            GameQueueManager.getInstance().setState(GameState.Idle);
            resetGameStatus();
        } else {
            EventBus.getDefault().post(new ClearQueueEvent());
        }
    }

    private void onStartGameFail(StartGameFailEvent event) {
        // Called from the start-fail push after that push's queue was unsubscribed. It toasts,
        // clears the view and reports quit cause value 2 with the queued game id. It then sets
        // Idle, clears queuePlayId and posts the event again for other listeners.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onStartGameFail", event});
        toast("开启游戏失败，需重新排队");
        removeQueueFloatingButtonAndDialog();
        long gameId = 0;
        Map<String, String> map = new HashMap<String, String>();
        if (gameStatusBean != null && gameStatusBean.mQueueingMessageBean != null) {
            gameId = gameStatusBean.mQueueingMessageBean.gameId;
        }

        map.put("game_id", String.valueOf(gameId));
        map.put("que_exp_src", String.valueOf(queueExpSrc));
        map.put("que_quit_cause", String.valueOf(2));
        ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10602", "0002", map);
        GameQueueManager.getInstance().setState(GameState.Idle);
        queuePlayId = -1;
        EventBus.getDefault().post(event);
    }

    private void processGameStatusEvent(QueryGameStatusRes queryGameStatusRes) {
        // Rebuilds local state from a status reply. For result 0 and an active stage (Queue,
        // Matching, Confirming or Gaming), it replaces gameStatusBean with the converted queue,
        // confirm and gaming messages and syncs GameQueueManager. It also refreshes the view,
        // reopens the confirm dialog in Confirming, and restarts the timer in Gaming.
        // IdleButTimeOutLastTime resets the timeout and may show the timeout dialog; Idle only
        // resets the timeout. Every state except Gaming posts GameStatusRefreshEvent. A failed
        // reply only toasts.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"processGameStatusEvent", queryGameStatusRes});
        Logger.info(TAG, "processGameStatusEvent state :" + queryGameStatusRes.state.intValue() + " , res=" + queryGameStatusRes);
        if (queryGameStatusRes.result.intValue() == 0) {
            if (queryGameStatusRes.state.intValue() == GameState.Queue.value() || queryGameStatusRes.state.intValue() == GameState.Matching.value() || queryGameStatusRes.state.intValue() == GameState.Confirming.value() || queryGameStatusRes.state.intValue() == GameState.Gaming.value()) {
                GameStatusBean gameStatusBean = new GameStatusBean();
                gameStatusBean.state = queryGameStatusRes.state.intValue();
                gameStatusBean.jumpQueue = queryGameStatusRes.getJumpQueue();
                GameQueueManager.getInstance().setState(GameState.state(gameStatusBean.state));
                gameStatusBean.mQueueingMessageBean = ConvertUtil.convertToQueueingMessage(queryGameStatusRes.queueingMessageBean);
                gameStatusBean.mConfirmingMessageBean = ConvertUtil.convertToConfirmMessage(queryGameStatusRes.confirmingMessage, queryGameStatusRes.mConfirmingExtMessage);
                gameStatusBean.mGameingMessageBean = ConvertUtil.convertToGamingMessage(queryGameStatusRes.gamingMessageBean);
                this.gameStatusBean = gameStatusBean;

                showGameSmallView(false, null);

                if (queryGameStatusRes.state.intValue() == GameState.Confirming.value()) {
                    // Expects the converted confirm bean to be non-null in Confirming, because its
                    // playId is read directly.
                    enterGameConfirm(gameStatusBean.mConfirmingMessageBean, gameStatusBean.mConfirmingMessageBean.playId);
                }

                if ((queryGameStatusRes.state.intValue() == GameState.Gaming.value()) && gameStatusBean.mGameingMessageBean != null) {
                    long elapse = TimeFormatter.toElapsedSeconds(gameStatusBean.mGameingMessageBean.startTime);
                    // Seeds the counter with the elapsed seconds derived from the start time. If a
                    // timer already runs, that timer keeps its own count and the seed is ignored.
                    startGamingTimerFrom(elapse);
                }

            } else if (queryGameStatusRes.state.intValue() == GameState.IdleButTimeOutLastTime.value()) {
                GameQueueManager.getInstance().resetTimeout();
                PreGamingMessage preGamingMessage = queryGameStatusRes.mPreGamingMessage;
                if ((preGamingMessage != null) && (preGamingMessage.playId.longValue() != 0)) {
                    // The dialog needs a pre-game message with a nonzero playId, and
                    // showEnterGameTimeOutDialog also suppresses a repeat for the same playId.
                    showEnterGameTimeOutDialog(preGamingMessage.playId.longValue(), preGamingMessage.endTime.longValue(), preGamingMessage.timeoutDuration.longValue(), preGamingMessage.gameProp);
                }
            } else if (queryGameStatusRes.state.intValue() == GameState.Idle.value()) {
                GameQueueManager.getInstance().resetTimeout();
            }

            if (queryGameStatusRes.state.intValue() != GameState.Gaming.value()) {
                EventBus.getDefault().post(new GameStatusRefreshEvent());
            }
        } else {
            toast(queryGameStatusRes.msg);
        }
    }

    private void registerProtocols() {
        // Registers the queue's request, reply and push types with the default server's protocol
        // manager before any request is sent.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"registerProtocols"});
        ProtocolManager.getInstance(MobileServers.DEFAULT_SERVER).register(new Class[]{QueryGameStatusReq.class, QueryGameStatusRes.class, JoinQueueReq.class, JoinQueueRes.class, CancelQueueReq.class, CancelQueueRes.class, QueueRankBro.class, JoinGameReq.class, JoinGameRes.class, DenyGameReq.class, DenyGameRes.class, AutoDenyUnic.class, EnterGameUnic.class, RecommendGuildReq.class, RecommendGuildRes.class, StartGameFailUnic.class, NewGameListReq.class, NewGameListRes.class});
    }

    private void removeQueueFloatingButtonAndDialog() {
        // ClearQueueEvent goes out before the dialogs close. The deny, auto-deny, start-fail,
        // network-loss and re-join paths all share this step.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"removeQueueFloatingButtonAndDialog"});
        EventBus.getDefault().post(new ClearQueueEvent());
        dismissAllDialogs();
    }

    /**
     * 显示绑定手机号的dialog
     */
    private void showBindPhoneDialog(final IBaseForZennoRio gameDialog) {
        // Shown for join result 2. OK opens the bind-phone page from the unwrapped activity with 0
        // as the second argument; cancel does nothing. If the page has no dialog manager, a
        // CommonDialog on the current activity is used.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"showBindPhoneDialog", gameDialog});
        String msg = gameDialog.getGameString(R.string.str_dialog_bind_phone_tips_join_game_queue);
        String confirm = gameDialog.getGameString(R.string.str_btn_to_bind);
        String cancle = gameDialog.getGameString(R.string.str_btn_next_time);
        DialogManager dialogManager = gameDialog.getDialogManager();
        if (dialogManager == null) {
            Activity activity = GlobleActivityManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                dialogManager = new CommonDialog(activity);
            }
        }
        if (dialogManager != null) {

            dialogManager.showOkCancelDialog(msg, confirm, cancle, true, new DialogManager.OkCancelListener() {
                @Override
                public void onCancel() {
                    LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$44", new Object[]{"onCancel"});
                }

                public void onOk() {
                    LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$44", new Object[]{"onOk"});
                    BindPhoneApi bindPhoneApi = ServiceLocator.getService(BindPhoneApi.class);
                    Activity activity1 = getActivityForZennoRio(gameDialog);
                    bindPhoneApi.toBindPhoneNumPage(activity1, 0);
                }
            });
        }
    }


    /**
     * 入场超时提示框
     */
    private void showEnterGameTimeOutDialog(final long playId, long endTime, long timeoutDuration, final GameProp gameProp) {
        // Shows the entry timeout prompt at most once per playId. The last shown playId is kept in
        // preferences, and a match returns early. The prompt needs a game-type page on top and the
        // app in foreground, and the playId is stored only when those hold. OK re-joins the same
        // game with source 99; cancel does nothing.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"showEnterGameTimeOutDialog", playId, endTime, timeoutDuration, gameProp});
        long playid = playId;
        Logger.infoFormat(TAG, "showEnterGameTimeOutDialog -> playId:%d", playid);
        IBaseForZennoRio currentActivity = ContextUtils.getTopAliveActivityForGameType();
        Logger.debug(TAG, "showEnterGameTimeOutDialog -> currentActivity" + currentActivity);
        if (currentActivity != null && !GlobleActivityManager.INSTANCE.getLifeCallback().isBackground()) {
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(LoginManager.getContext());
            // The key is in preferences, so the once-per-play rule also holds across app restarts.
            if (preferenceUtil.getLong("key_entER_game_time_out_dialog") == playid) {
                return;
            }
            Logger.debug(TAG, "showEnterGameTimeOutDialog inner");
            preferenceUtil.putLong("key_entER_game_time_out_dialog", playid);
            String date = DateFormatUtil.format(new Date(endTime), "M月d日 HH:mm:ss");
            // timeoutDuration is in milliseconds and is turned into whole seconds before rounding
            // to minutes; for example, 90000 becomes 90.
            long duration = TimeFormatter.toRoundedMinutes(timeoutDuration / 1000);
            DialogManager dialogManager = currentActivity.getDialogManager();
            if (dialogManager == null) {
                Activity context = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (context != null) {
                    dialogManager = new CommonDialog(context);
                }
            }
            if (dialogManager != null) {
                dialogManager.setOkCancelDialogContainer(true, currentActivity.getGameString(R.string.enter_game_time_out_title), currentActivity.getGameString(R.string.enter_game_time_out_message, date, duration), currentActivity.getGameString(R.string.enter_game_time_out_confirm), currentActivity.getGameString(R.string.enter_game_time_out_cancel), true, new DialogManager.OkCancelListener() {
                    @Override
                    public void onCancel() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$33", new Object[]{"onCancel"});
                    }

                    @Override
                    public void onOk() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$33", new Object[]{"onOk"});
                        joinQueue(gameProp.gameId.longValue(), gameProp.gameName, 99);
                    }
                }, false, Gravity.CENTER, false, null);
            }
        }
    }

    /**
     * 显示结束游戏对话框
     */
    private void showGameFinishDialog(final IBaseForZennoRio activity, final CancelGameEvent event, String gameTimeInMinutes) {
        // Chooses between two prompts with the same outcome: an idle-quit dialog when the game
        // delegate reports idle play, otherwise the played-minutes prompt. OK resets the status,
        // posts QuitGameEvent for the play and lets GameOverModel decide on a result dialog.
        // Cancel does nothing.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"showGameFinishDialog", activity, event, gameTimeInMinutes});


        PluginGameCoreDelegateKey pluginGameDelegate = (PluginGameCoreDelegateKey) ServiceLocator.getService(PluginGameCoreDelegateKey.class);
        if (pluginGameDelegate.isInGameIdle()) {
            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager == null) {
                Activity a = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (a != null) {
                    dialogManager = new CommonDialog(a);
                }
            }
            if (dialogManager != null) {
                dialogManager.showOkCancelDialog(activity.getGameString(R.string.str_dialog_game_idle_quit_title), activity.getGameString(R.string.str_dialog_game_idle_quit_content), activity.getGameString(R.string.btn_confirm), activity.getGameString(R.string.btn_cancel), true, false, new DialogManager.OkCancelListener() {
                    @Override
                    public void onCancel() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$39", new Object[]{"onCancel"});
                    }

                    public void onOk() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$39", new Object[]{"onOk"});
                        resetGameStatus();
                        EventBus.getDefault().post(new QuitGameEvent(event.data.playId));
                        GameOverModel.INSTANCE.ifShowDialog(event);
                    }
                });
            }
        } else {

            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager == null) {
                Activity context = GlobleActivityManager.INSTANCE.getCurrentActivity();
                if (context != null) {
                    dialogManager = new CommonDialog(context);
                }
            }
            if (dialogManager != null) {
                dialogManager.showOkCancelDialog(getExitGameTip(gameTimeInMinutes), true, new DialogManager.OkCancelListener() {
                    public void onCancel() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$40", new Object[]{"onCancel"});
                    }

                    public void onOk() {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$40", new Object[]{"onOk"});
                        resetGameStatus();
                        EventBus.getDefault().post(new QuitGameEvent(event.data.playId));
                        GameOverModel.INSTANCE.ifShowDialog(event);
                    }
                });
            }
        }
    }

    private void showGameSmallView(boolean isFromJoinQueueRes, JoinQueueResEvent joinQueueResEvent) {
        // Shared entry after a join reply or a status refresh. It needs a game-type page on top
        // and then continues with overlay permission taken as granted.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"showGameSmallView", isFromJoinQueueRes, joinQueueResEvent});
        gameSmallView = null;
        IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        if (activity != null) {
            afterCheckOverlayTask(isFromJoinQueueRes, true, activity, joinQueueResEvent);
        }
    }

    private void startGamingTimer() {
        // Starts the play counter from zero.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"startGamingTimerTask"});
        startGamingTimerFrom(0);
    }

    private void startGamingTimerFrom(long now) {
        // Starts a one-second interval that adds one to gamingSeconds and posts the total. While a
        // handle exists, the call does nothing and the seed is ignored. Ticks are observed on the
        // calling thread's Looper, so the caller must be on a thread that has one. Example: seeded
        // with 10, the first tick posts 11.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"startGamingTimerTask", now});
        Logger.debug(TAG, "startGamingTimerTask Disposable=" + gamingTimerDisposable);
        if (gamingTimerDisposable == null) {
            gamingSeconds = now;
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$46", new Object[]{"onSubscribe", d});
                            // onSubscribe runs during subscribe, so the handle is set before this
                            // method returns, and a second call right after sees it.
                            gamingTimerDisposable = d;
                        }


                        @Override
                        public void onNext(Long aLong) {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$46", new Object[]{"onNext", aLong});
                            // The tick value is ignored; the count continues from the seed.
                            gamingSeconds++;
                            EventBus.getDefault().post(new GamingSecondsEvent(gamingSeconds));
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$46", new Object[]{"onError", e});

                        }

                        @Override
                        public void onComplete() {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$46", new Object[]{"onComplete"});

                        }
                    });

        }
    }

    private void stopGamingTimer() {
        // Sets the counter to zero first, then disposes the live timer and clears its handle so
        // the next start can create a new one.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"stopGamingTimerTask"});
        Logger.debug(TAG, "stopGamingTimerTask");
        gamingSeconds = 0;
        if (gamingTimerDisposable != null && !gamingTimerDisposable.isDisposed()) {
            gamingTimerDisposable.dispose();
            gamingTimerDisposable = null;
        }
    }

    private void subscribeGroupAndAppId(long queueId) {
        // Records the queue id and subscribes to that queue's group broadcasts through ServiceSpi,
        // with the default app id and 1000 as the first argument. Callers pass an int queue id
        // widened to long.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"subscribeGroupAndAppId", queueId});
        subscribedQueueId = queueId;
        int[] appIds = getAppIds();
        List<Long> queueIds = new ArrayList<>(1);
        queueIds.add(queueId);
        Logger.infoFormat(TAG, "subscribeGroupAndAppId queueId:%d , appid: %d", queueId, appIds[0]);
        ServiceSpi.INSTANCE.getInstance().subScribeGroupAndAppId(1000L, queueIds, appIds);
    }

    private void toGameDetailPage(OpenGameDetailEvent event) {
        // Opens the detail page for the event's game from the top alive activity, with source 99.
        // If no activity is alive, nothing happens.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"toGameDetailPage", event });
        Activity activity = ContextUtils.getTopAliveActivity();
        if (activity != null) {
            WebViewNavigator webViewNavigator = ServiceLocator.getService(WebViewNavigator.class);
            webViewNavigator.toGameDetailActivity(activity, event.getGameId(),  99);
        }
    }

    final void toast(String msg) {
        // Shows msg through ToastUtil, so it needs no page, unlike the page-level toast used in
        // denyGameReq.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"toast", msg});
        ToastUtil.show(msg);
    }

    private void unSubscribeQueue(long queueId) {
        // A queue id of 0 or less, including -1, is ignored and leaves subscribedQueueId
        // unchanged. Any positive id is unsubscribed, and subscribedQueueId then becomes -1 even
        // if it held a different id.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"unSubscribeGroupAndAppId", queueId});
        Logger.infoFormat(TAG, "unSubscribeGroupAndAppId queueId:%d", queueId);
        if (queueId > 0) {
            List<Long> queueIds = new ArrayList<>(1);
            queueIds.add(queueId);
            ServiceSpi.INSTANCE.getInstance().unSubScribeGroupAndAppId(1000L, queueIds, getAppIds());
            subscribedQueueId = -1;
        }
    }

    private void updateRank(long outTimestamp, int step) {
        // Applies a rank broadcast only when the stored queue timestamp is greater than the
        // broadcast's outTimestamp and a play is known. The new true rank is the true rank minus
        // step, and it is saved as a push so the shown rank cannot rise. Example: true rank 10 and
        // step 3 give 7; if the shown rank was 6 it stays 6. True rank 2 with step 5 gives -3,
        // which saveRank clamps to 1.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"updateRank", outTimestamp, step});
        if (this.outTimestamp > outTimestamp) {
            if (trueRankPair == null || queuePlayId <= 0) {
                return;
            }
            saveRank(queuePlayId, (int) trueRankPair.second - step, true);
        }
    }

    private void updateRankCache2() {
        // Restores both rank pairs from preferences in the "playId:rank" form saveRank writes. A
        // missing key, or a value without a colon, leaves that in-memory pair unchanged.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"updateRankCache"});
        Logger.info(TAG, "updateRankCache()");
        String trueRankStr = PreferenceUtil.getInstance(LoginManager.getContext()).getString("key_true_rank");
        String showRankStr = PreferenceUtil.getInstance(LoginManager.getContext()).getString("key_show_rank");
        if (trueRankStr != null) {
            String[] arr = trueRankStr.split(":");
            if (arr.length >= 2) {
                trueRankPair = Pair.create(StringParser.parseLong(arr[0]), StringParser.parseInt(arr[1]));
                Logger.info(TAG, "updateRankCache() this.trueRankPair: " + trueRankPair);
            }
        }

        if (showRankStr != null) {
            String[] arr = showRankStr.split(":");
            if (arr.length >= 2) {
                showRankPair = Pair.create(StringParser.parseLong(arr[0]), StringParser.parseInt(arr[1]));
                Logger.info(TAG, "updateRankCache() this.showRankPair: " + showRankPair);
            }
        }
    }

    private void addDisposable(Disposable disposable) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"addDisposable", disposable});
        // Keeps each EventBus subscription in one list.
        disposables.add(disposable);
    }

    private void addSubscribe() {
        // Subscribes to UI and app-state events, observes them on the main thread and sends each
        // to its handler. Every subscription except the two foreground and background ones has an
        // error consumer that only logs. Errors in those two go to RxJava's global error handler.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"addSubscribe"});
        Logger.info(TAG, "addSubscribe start");

        addDisposable(EventBus.getDefault().toObservable(OpenGameDetailEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OpenGameDetailEvent>() {
                    @Override
                    public void accept(OpenGameDetailEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$3", new Object[]{"accept", event});
                        toGameDetailPage(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$4", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "OpenGameDetailPageEvent error ->" + throwable);
                    }
                }));
        // joinQueue posts this event itself when the requested game is the one already running.
        addDisposable(EventBus.getDefault().toObservable(OpenGameEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OpenGameEvent>() {
                    @Override
                    public void accept(OpenGameEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$5", new Object[]{"accept", event});
                        onOpenGame(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$6", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "OpenGameEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(CancelQueueEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelQueueEvent>() {
                    @Override
                    public void accept(CancelQueueEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$7", new Object[]{"accept", event});
                        onCancelQueue();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$8", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "CancelQueueEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(CancelConfirmEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelConfirmEvent>() {
                    @Override
                    public void accept(CancelConfirmEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$9", new Object[]{"accept", event});
                        onCancelConfirmQueue(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$10", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "CancelConfirmEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(CancelGameEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelGameEvent>() {
                    @Override
                    public void accept(CancelGameEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$11", new Object[]{"accept", event});
                        onCancelGame(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$12", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "CancelGameEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(QuitGameResEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuitGameResEvent>() {
                    @Override
                    public void accept(QuitGameResEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$13", new Object[]{"accept", event});
                        onQuitGameRes(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$14", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "QuitGameResEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(GameEndEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameEndEvent>() {
                    @Override
                    public void accept(GameEndEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$15", new Object[]{"accept", event});
                        onGameEnd(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$16", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "GameEndEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(EnterChatRoomEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnterChatRoomEvent>() {
                    @Override
                    public void accept(EnterChatRoomEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$17", new Object[]{"accept", event});
                        onEnterChatRoom();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$18", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "EnterChatRoomEvent error ->" + throwable);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(ActivityResumeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActivityResumeEvent>() {
                    @Override
                    public void accept(ActivityResumeEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$19", new Object[]{"accept", event});
                        onActivityResume();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$20", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "ActivityResumeEvent error ->" + throwable);
                    }
                }));

        addDisposable(EventBus.getDefault().toObservable(EnterGameCountDownTimeOutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnterGameCountDownTimeOutEvent>() {
                    @Override
                    public void accept(EnterGameCountDownTimeOutEvent event) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$21", new Object[]{"accept", event});
                        onEnterGameTimeOut();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$22", new Object[]{"accept", throwable});
                        Logger.warn(TAG, "EnterGameCountDownTimeOutEvent error ->" + throwable);
                    }
                }));
        // Back to foreground triggers a status query once plugin init has finished; going to
        // background is a no-op in onAppForeBackground.
        addDisposable(EventBus.getDefault().toObservable(BackToForegroundArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BackToForegroundArgs>() {
                    @Override
                    public void accept(BackToForegroundArgs args) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$23", new Object[]{"accept", args});
                        onAppForeBackground(true);
                    }
                }));
        addDisposable(EventBus.getDefault().toObservable(ForegroundToBackgroundArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ForegroundToBackgroundArgs>() {
                    @Override
                    public void accept(ForegroundToBackgroundArgs args) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$24", new Object[]{"accept", args});
                        onAppForeBackground(false);
                    }
                }));
        Logger.info(TAG, "addSubscribe end");
    }

    private void checkNetWork() {
        // Only warns: it toasts when a top activity exists and reports no network, but it never
        // stops the caller from sending.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"checkNetWork"});
        if (ContextUtils.getTopAliveActivity() != null && !ActivityUtil.isNetworkAvailable(ContextUtils.getTopAliveActivity())) {
            toast("网络连接失败，请稍后再试");
        }
    }

    private void denyGameReq(long playid) {
        // Sends denyGame through the ZennoRioQueueCoreKey service and handles the reply on the
        // main thread. Success toasts on the page and clears the queue view, failure toasts the
        // server message, and an error is only logged. A game-type page must be on top, and it
        // takes ownership of the subscription through addDisposable.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"denyGameReq", playid});
        final IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        Logger.info(TAG, "denyGameReq getTopVisibleActivityForGame:" + activity);
        if (activity != null) {
            Disposable disposable = ((ZennoRioQueueCoreKey) ServiceLocator.getService(ZennoRioQueueCoreKey.class))
                    .denyGame(playid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DenyGameRes>() {
                        @Override
                        public void accept(DenyGameRes denyGameRes) {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$36", new Object[]{"accept", denyGameRes});
                            if (denyGameRes.result.intValue() == 0) {
                                activity.toast("已放弃进入游戏");
                                removeQueueFloatingButtonAndDialog();
                            } else {
                                activity.toast(denyGameRes.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throw2) {
                            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$37", new Object[]{"accept", throw2});
                            Logger.error(TAG, "denyGame error" + throw2.getMessage());
                        }
                    });
            activity.addDisposable(disposable);
        }
    }

    /**
     * Closes the dialog of every tracked activity that implements IBaseForZennoRio. Collected
     * references are skipped.
     */
    private void dismissAllDialogs() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"dismissDialog"});

        List<WeakReference<Activity>> actities = GlobleActivityManager.INSTANCE.getLifeCallback().getActivityRefs();
        for (WeakReference<Activity> ref : actities) {
            if (ref.get() != null) {
                if (ref.get() instanceof IBaseForZennoRio) {
                    DialogManager manager = ((IBaseForZennoRio) ref.get()).getDialogManager();
                    if (manager != null) {
                        manager.dismissDialog();
                    }
                }
            }
        }


    }

    public void enterGame(long playid) {
        // Sends the join-game request for playid, and the reply comes back as JoinGameRes in
        // onReceive. With no connection it sends nothing and instead posts OpenActivityEvent for
        // the current game-type page, or the top alive activity.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"enterGame", playid});
        if (!BaseNetworkUtils.isConnected(AppContext.getInstance().getContext())) {
            IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
            EventBus.getDefault().post(new OpenActivityEvent(getActivityForZennoRio(activity)));
            return;
        }
        Logger.info(TAG, "enterGame playId:" + playid);
        checkNetWork();
        JoinGameReq joinGameReq = new JoinGameReq();
        joinGameReq.playId = new Int64(playid);
        EntCoreManager.getEntCore().send(joinGameReq);
    }

    /**
     * Unwraps ActivityForZennoRio. Any other value, including null, falls back to the top alive
     * activity, which may itself be null.
     */
    private Activity getActivityForZennoRio(IBaseForZennoRio activity) {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"getActivityForZennoRio", activity});
        // A page that is itself an Activity is returned before the wrapper check.
        if (activity instanceof Activity) {
            return (Activity) activity;
        } else if (activity instanceof ActivityForZennoRio) {
            return ((ActivityForZennoRio) activity).activity;
        }

        Logger.warn(TAG, "getActivityForZennoRio null!!");
        return ContextUtils.getTopAliveActivity();
    }

    private void unSubscribeGroupAndAppId() {
        // Unsubscribes the recorded queue; when that is -1, unSubscribeQueue does nothing.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"unSubscribeGroupAndAppId"});
        unSubscribeQueue(subscribedQueueId);
    }

    public void checkOverlayPermission() {
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"checkOverlayPermission"});
    }

    public Flowable cancelQueueAsFlowable(long playId) {
        // Resets local status before the request is even built, whether or not the server later
        // accepts the cancel, and returns the reply stream from sendRequest.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"cancelQueueAsFlowable", playId});
        Logger.info(TAG, "cancelQueue playId:" + playId);
        checkNetWork();
        resetGameStatus();
        CancelQueueReq cancelQueueReq = new CancelQueueReq();
        cancelQueueReq.playId = new Int64(playId);
        return sendRequest(CancelQueueRes.class, cancelQueueReq, MobileServers.DEFAULT_SERVER);
    }

    /**
     * 取消排队
     *
     * @param playId
     * @param uid    大于 0 时随请求一起发送
     */
    @Override
    public void cancelQueue(long playId, long uid) {
        // Fire-and-forget: the reply comes back as CancelQueueRes in onReceive, which calls
        // onCancelQueueRes.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"cancelQueue", playId, uid});
        Logger.infoFormat(TAG, "cancelQueue playId:%d ,uid: %d", playId, uid);
        checkNetWork();
        CancelQueueReq cancelQueueReq = new CancelQueueReq();
        cancelQueueReq.playId = new Int64(playId);
        if (uid > 0) {
            cancelQueueReq.extendInfo.put("uid", String.valueOf(uid));
        }
        EntCoreManager.getEntCore().send(cancelQueueReq);
    }

    public void hasOverlayPermission(Function1 callback) {
        // Reports overlay permission through callback. The callback is never called when no
        // game-type page is on top. When RomUtils.isOppo() is true and the API level is below 23,
        // it checks directly. Otherwise it uses AndPermission: a grant reports true, while a
        // denial or a rationale reports false.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"hasOverlayPermission", callback});
        IBaseForZennoRio activity = ContextUtils.getTopAliveActivityForGameType();
        if (activity == null) {
            return;
        }
        if (RomUtils.isOppo()) {
            if (Build.VERSION.SDK_INT < 23) {
                boolean isOverLayPermissionGranted = OverlayPermissionUtil.hasPermission(getActivityForZennoRio(activity));
                callback.invoke(isOverLayPermissionGranted ? Boolean.TRUE : Boolean.FALSE);
                return;
            }
        }
        AndPermission.with(getActivityForZennoRio(activity)).overlay()
                .rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void data, RequestExecutor executor) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$43", new Object[]{"showRationale", context, data, executor});
                        Logger.info(TAG, "showRationale ");
                        // The rationale calls neither execute nor cancel on the executor, so the
                        // request does not go on from here.
                        callback.invoke(Boolean.FALSE);
                    }
                }).onGranted(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$42", new Object[]{"onAction", data});
                Logger.info(TAG, "getOverlayPermission granted :" + data);
                callback.invoke(Boolean.TRUE);
            }
        }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$41", new Object[]{"onAction", data});
                Logger.info(TAG, "getOverlayPermission denied :" + data);
                callback.invoke(Boolean.FALSE);
            }
        }).start();
    }

    /**
     * 查询结算状态失败时，以游戏开始时间显示结束游戏对话框
     */
    private void onGameFinishStateError(IBaseForZennoRio activity, CancelGameEvent event, Throwable it) {
        // Passes the TimeFormatter.formatTime text of the start time, which the prompt inserts as
        // the minutes as is.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"lambda$onCancelGame$1", activity, event, it});
        showGameFinishDialog(activity, event, TimeFormatter.formatTime(event.data.startTime));
    }

    /**
     * 查询到结算状态后，以游戏时长显示结束游戏对话框
     */
    private void onGameFinishStateReceived(IBaseForZennoRio activity, CancelGameEvent event, GameFinishStateEntity it) {
        // A null entity or null data shows no dialog at all, unlike the error path, which always
        // shows one.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"lambda$onCancelGame$0", activity, event, it});
        if (it != null && it.getData() != null) {
            showGameFinishDialog(activity, event, String.valueOf(it.getData().getGameTime()));
        }
    }

    public void onConnectivityChange(ConnectivityChangeEvent event) {
        // Losing the network clears the queue view and dialogs. Any other connectivity state
        // queues a status query as a PluginDispatcher task.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onConnectivityChange", event});
        if (event.getState() == NetworkUtils.ConnectivityState.NetworkUnavailable) {
            removeQueueFloatingButtonAndDialog();
        } else {
            PluginDispatcher.getInstance().postEvent(new PluginTask("ZennoRioQueueCoreImpl->onConnectivityChange") {
                public void run() {
                    LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$47", new Object[]{"run"});
                    queryQueueStatus();
                }
            });
        }

    }

    public void onKickOff(ChannelExitEvent event) {
        // A channel exit is treated as a passive cancel; unlike onLogout, it does not reset the
        // status first.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onKickOff", event});

        Logger.info(TAG, "onLogout");
        onCancelZennoRioQueuePassive();
    }

    public void onLoginSucceed(LoginSucceedEvent event) {
        // After login, a plugin task restores the cached rank pairs and then queries status. The
        // reply's rank is therefore capped against the shown rank saved by the earlier session
        // when the playId matches.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onLoginSucceed", event});
        Logger.infoFormat(TAG, "onLoginSucceed userId:%d", event.getUserId());
        PluginDispatcher.getInstance().postEvent(new PluginTask("ZennoRioQueueCoreImpl_onLoginSucceed") {
            public void run() {
                LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$45", new Object[]{"run"});
                Logger.debug(TAG, "onLoginSucceed run.....");
                updateRankCache2();
                queryQueueStatus();
            }
        });
    }

    public void onLogout(LogoutEvent event) {
        // Resets the bean and timer before the passive cancel. The cancel still checks
        // GameQueueManager's state, which resetGameStatus does not change.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onLogout", event});
        Logger.info(TAG, "onLogout");
        resetGameStatus();
        onCancelZennoRioQueuePassive();
    }

    public void onReceive(BroadcastArgs broadcast) {
        // Dispatches messages of the queue max type by min type: join reply, cancel reply,
        // join-game reply, status reply, rank broadcast, enter-game push, auto-deny push and
        // start-fail push. A null message, another max type, or an unknown min type is ignored.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onReceive", broadcast});
        BroMessage message = broadcast.getMessage();
        if (message == null) {
            return;
        }
        if (message.getMaxType().equals(maxMessageType)) {
            if (message.getMinType().equals(JoinQueueRes.MIN_TYPE)) {
                JoinQueueRes joinQueueRes = (JoinQueueRes) message;
                Logger.info(TAG, "JoinQueueRes:" + joinQueueRes);
                QueueMessageBean queueingMessage = joinQueueRes.queuingMessage;
                if (joinQueueRes.result.intValue() == 0) {
                    // A join reply for a play that already had its enter-game push is dropped
                    // completely: nothing is subscribed and no event is posted.
                    if (enterGameUnicPlayId == queueingMessage.playId.longValue()) {
                        return;
                    }
                    subscribeGroupAndAppId(queueingMessage.queueId.intValue());
                    queuePlayId = queueingMessage.playId.longValue();
                    outTimestamp = queueingMessage.timestamp.longValue();
                    // The rank is clamped through saveRank before conversion, so listeners see the
                    // non-increasing shown rank.
                    queueingMessage.rank = saveRank(queueingMessage.playId.longValue(), queueingMessage.rank, false);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("game_id", String.valueOf(queueingMessage.gameProp.gameId));
                    map.put("que_exp_src", String.valueOf(queueExpSrc));
                    ((StatisticApi) CoreManager.getCore(StatisticApi.class)).sendEventStatistic("10602", "0001", map);

                }
                // jumpQueue stays 0 when the reply's extendInfo has no such key.
                int jumpQueue = 0;
                if (joinQueueRes.extendInfo.containsKey("jumpQueue")) {
                    jumpQueue = IntParser.parseInt(joinQueueRes.extendInfo.get("jumpQueue"));
                }
                JoinQueueResEvent joinQueueEvent = new JoinQueueResEvent(joinQueueRes.result.intValue(), joinQueueRes.msg, jumpQueue, ConvertUtil.convertToQueueingMessage(queueingMessage));
                // Local handling runs before the EventBus post, so listeners already see the
                // updated gameStatusBean.
                onJoinQueueResEvent(joinQueueEvent);
                EventBus.getDefault().post(joinQueueEvent);
                if (!joinQueueEvent.isSuccess() && joinQueueEvent.result == 5) {
                    // 游戏正在运行中，查询当前游戏，更新游戏状态
                    Logger.info(TAG, "游戏正在运行中，查询当前游戏，更新游戏状态");
                    queryQueueStatus();
                }
            } else if (message.getMinType().equals(CancelQueueRes.MIN_TYPE)) {
                CancelQueueRes cancelQueueRes = (CancelQueueRes) message;
                Logger.info(TAG, "CancelQueueRes:" + cancelQueueRes);
                onCancelQueueRes(cancelQueueRes);
            } else if (message.getMinType().equals(JoinGameRes.MIN_TYPE)) {
                JoinGameRes joinGameRes = (JoinGameRes) message;
                Logger.info(TAG, "JoinGameRes:" + joinGameRes);
                // Success means result 0. Here the event is posted before onEnterGameRes updates
                // local state, the reverse of the join-reply order.
                EnterGameResEvent enterGameResEvent = new EnterGameResEvent(joinGameRes.result.intValue() == 0, joinGameRes.msg, ConvertUtil.convertToGamingMessage(joinGameRes.gamingMessageBean));
                EventBus.getDefault().post(enterGameResEvent);
                onEnterGameRes(enterGameResEvent, joinGameRes.extendInfo);
            } else if (message.getMinType().equals(QueryGameStatusRes.MIN_TYPE)) {
                final QueryGameStatusRes queryGameStatusRes = (QueryGameStatusRes) message;
                Logger.info(TAG, "QueryGameStatusRes：" + queryGameStatusRes);
                PluginGameCoreDelegateKey pluginGameDelegate = (PluginGameCoreDelegateKey) ServiceLocator.getService(PluginGameCoreDelegateKey.class);
                // With the plugin inactive, a successful reply in any state but Idle first
                // initializes the plugin and is handled in the init callback. An Idle or failed
                // reply is dropped.
                if (pluginGameDelegate.isPluginActive()) {
                    handleQueryGameStatusResult(queryGameStatusRes);
                } else {
                    if (queryGameStatusRes.result.intValue() == 0 && queryGameStatusRes.state.intValue() != GameState.Idle.value()) {
                        // 插件未激活时，先初始化插件再处理
                        pluginGameDelegate.init(new Runnable() {
                            @Override
                            public void run() {
                                LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$31", new Object[]{"run"});
                                handleQueryGameStatusResult(queryGameStatusRes);
                            }
                        });
                    }
                }
            } else if (message.getMinType().equals(QueueRankBro.MIN_TYPE)) {
                QueueRankBro queueRankBro = (QueueRankBro) message;
                Logger.info(TAG, "QueueRankBro:" + queueRankBro);
                QueueRankBean queueRankBean = queueRankBro.queueRank;
                // Broadcasts for a play that has already reached the confirm stage are ignored.
                if (enterGameUnicPlayId == queueRankBean.playId) {
                    return;
                }
                updateRank(queueRankBean.outTimestamp, queueRankBean.step);
                // The queue bean's rank is overwritten with the shown rank, which updateRank may
                // have lowered or left as it was.
                if ((gameStatusBean != null) && (gameStatusBean.mQueueingMessageBean != null)) {
                    if (showRankPair != null) {
                        gameStatusBean.mQueueingMessageBean.rank = (int) showRankPair.second;
                    }
                }
                if (showRankPair == null) {
                    return;
                }
                // Posted with the broadcast's playId and queueId and the shown rank, even when
                // updateRank skipped because the broadcast was not older than the stored
                // timestamp.
                EventBus.getDefault().post(new RankUpdateEvent(queueRankBean.playId, queueRankBean.queueId, (int) showRankPair.second));
            } else {
                if (message.getMinType().equals(EnterGameUnic.MIN_TYPE)) {
                    EnterGameUnic enterGameUnic = (EnterGameUnic) message;
                    Logger.info(TAG, "EnterGameUnic:" + enterGameUnic);
                    // Repeated pushes for the same playId are dropped, so the confirm flow starts
                    // once per play.
                    if (enterGameUnicPlayId == enterGameUnic.playId.longValue()) {
                        Logger.info(TAG, "EnterGameUnic return -> enterGameUnicPlayId" + enterGameUnicPlayId);
                        return;
                    }
                    // Stops group updates for the push's queue and clears queuePlayId before the
                    // confirm flow. Recording enterGameUnicPlayId makes later join replies and
                    // rank broadcasts for this play return early.
                    unSubscribeQueue(enterGameUnic.queueId.intValue());
                    enterGameUnicPlayId = enterGameUnic.playId.longValue();
                    queuePlayId = -1;
                    EnterGameUnicBean enterGameUnicBean = ConvertUtil.convertToEnterGameBro(enterGameUnic);
                    onEnterGameUnicEvent(enterGameUnicBean);
                    EventBus.getDefault().post(new EnterGameUnicEvent(enterGameUnicBean));
                } else if (message.getMinType().equals(AutoDenyUnic.MIN_TYPE)) {
                    AutoDenyUnic autoDenyUnic = (AutoDenyUnic) message;
                    Logger.info(TAG, "AutoDenyUnic:" + autoDenyUnic);
                    onAutoDeny(autoDenyUnic);
                } else if (message.getMinType().equals(StartGameFailUnic.MIN_TYPE)) {
                    StartGameFailUnic startGameFailUnic = (StartGameFailUnic) message;
                    Logger.info(TAG, "StartGameFailUnic:" + startGameFailUnic);
                    unSubscribeQueue(startGameFailUnic.queueId.intValue());
                    queuePlayId = -1;
                    onStartGameFail(new StartGameFailEvent(startGameFailUnic.playId.longValue()));
                }
            }
        }
    }

    public void onRequestJoinChannel(RoomClientOnRequestJoinChannelArgs args) {
        // Sets the flag only when the callback carries an error object whose code is 0. A null
        // error or a nonzero code clears it.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onRequestJoinChannel", args});
        Logger.info(TAG, "onRequestJoinChannel error = " + String.valueOf(args.getError()));
        if (args.getError() == null ||
                args.getError().code != 0) {
            kickedFromChannel = false;
            return;
        }
        kickedFromChannel = true;
    }

    public void cancelQueue(long playId) {
        // Same as cancelQueue with uid 0, so no uid goes into extendInfo.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"cancelQueue", playId});
        cancelQueue(playId, 0);
    }

    @Override
    public Flowable denyGame(long playId) {
        // Returns the reply stream. A successful reply resets local status inside map, before any
        // subscriber sees it.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"denyGame", playId});
        Logger.info(TAG, "denyGame playId:" + playId);
        checkNetWork();
        DenyGameReq denyGameReq = new DenyGameReq();
        denyGameReq.playId = new Int64(playId);
        return EntCoreManager.getEntCore().sendAsFlowable(DenyGameRes.class, denyGameReq)
                .map(new Function<DenyGameRes, DenyGameRes>() {
                    @Override
                    public DenyGameRes apply(DenyGameRes denyGameRes) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$30", new Object[]{"apply", denyGameRes});
                        if (denyGameRes.result.intValue() == 0) {
                            resetGameStatus();
                        }
                        return denyGameRes;
                    }
                });
    }

    @Override
    public GameStatusBean getCurrentGameStatusBean() {
        // Returns the live field rather than a copy; it is null before the first successful join
        // or status reply.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"getCurrentGameStatusBean"});
        return gameStatusBean;
    }

    @Override
    public void joinQueue(long gameId, String gameName, int source) {
        // Joins without a channel, sending 0 for both topSid and subSid.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"joinQueue", gameId, gameName, source});
        joinQueue(gameId, gameName, 0, 0, source);
    }

    @Override
    public void joinQueue(final long gameId, String gameName, long topSid, long subSid, int source) {
        // Checks run in order. While a game is being played, another game only gets a toast, and
        // the same game reopens its page. Next it needs an activity, a logged-in user (otherwise
        // the login page opens) and teenager mode off (otherwise its limit dialog shows). It then
        // records the source and requested game and sends JoinQueueReq. It also asks the game
        // center for that game's info and calls reportWindControl with QUEUE_IN_STRATEGY. The
        // reply arrives as JoinQueueRes in onReceive.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"joinQueue", gameId, gameName, topSid, subSid, source});
        // Only a Gaming bean with a gaming message blocks; after resetGameStatus the state is Idle
        // and the join goes ahead.
        if (gameStatusBean != null && gameStatusBean.state == GameState.Gaming.value() && gameStatusBean.mGameingMessageBean != null) {
            if (gameStatusBean.mGameingMessageBean.gameId != gameId) {
                Logger.debug(TAG, "当前正在" + gameStatusBean.mGameingMessageBean.gameId + "中，不允许进入 " + gameId);
                String gameShortId = gameStatusBean.mGameingMessageBean.gameName;
                gameShortId = gameShortId == null ? "" : gameShortId;
                ToastUtil.show(gameShortId + "正在运行中,如果想尝试其他游戏,请先退出当前游戏");
            } else {
                EventBus.getDefault().post(new OpenGameEvent(gameStatusBean.mGameingMessageBean));
            }
            return;
        }
        // getActivityForZennoRio already falls back to the top alive activity when given null.
        Activity activity = getActivityForZennoRio(ContextUtils.getTopAliveActivityForGameType());
        if (activity == null) {
            activity = ContextUtils.getTopAliveActivity();
        }
        if (activity == null) {
            Logger.warnFormat(TAG, "joinQueue gameId = %d, name = %s, activity == null!", gameId, gameName);
            return;
        }

        if (!LoginManager.isLogined()) {
            NavigationUtils.toLogin(activity);
            return;
        }

        if (((TeenagerModeManager) (CoreManager.getCore(TeenagerModeManager.class))).getTeenagerModeOpenState()) {
            ((TeenagerModeManager) (CoreManager.getCore(TeenagerModeManager.class))).showTeenagerModeLimitDialog(activity);
            return;
        }

        checkNetWork();
        final String hdid = ((StatisticApi) CoreManager.getCore(StatisticApi.class)).getHdid();
        queueExpSrc = source;
        Logger.infoFormat(TAG, "joinQueue gameId:%d", gameId);
        checkNetWork();
        // Recorded before sending, so a switch prompt or a later cancel-and-rejoin uses this
        // request's game.
        queuedGameId = gameId;
        queuedGameName = gameName;
        final JoinQueueReq joinQueueReq = new JoinQueueReq();
        joinQueueReq.gameId = new Int64(gameId);
        joinQueueReq.ispType = 0;
        joinQueueReq.topSid = new Int64(topSid);
        joinQueueReq.subSid = new Int64(subSid);
        joinQueueReq.deviceId = hdid;
        String appMarket = ResourceUtil.getMarket(AppContext.getInstance().getContext());
        joinQueueReq.extendInfo.put("appMarket", appMarket);
        if (entranceNames.containsKey(source)) {
            joinQueueReq.extendInfo.put("entrance", (String) entranceNames.get(source));
        }

        EntCoreManager.getEntCore().send(joinQueueReq);
        Logger.info(TAG, "send joinQueueReq");

        final GameCenterCoreKey gameCenterCoreApi = (GameCenterCoreKey) ServiceLocator.getService(GameCenterCoreKey.class);
        List<Long> gameIds = new ArrayList<Long>() {
            {
                add(gameId);
            }
        };
        gameCenterCoreApi.queryGameInfoById(gameIds);


        ReportApi reportApi = SmartFlyper.getInstance().create(ReportApi.class);
        reportApi.reportWindControl(ReportStrategy.QUEUE_IN_STRATEGY.name())
                .subscribe(new Consumer<BaseEntity>() {
                    public void accept(BaseEntity entity) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$28", new Object[]{"accept", entity});
                        Logger.info(TAG, "reportWindControl " + entity);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throw2) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$29", new Object[]{"accept", throw2});
                        Logger.error(TAG, "reportWindControl error " + throw2);
                    }
                });
    }

    public void onEventBind() {
        // Creates the event proxy once and binds this core to it; the constructor calls this
        // first.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEventBind"});
        if (eventBinder == null) {
            eventBinder = new ZennoRioQueueEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        // Unbinds only if a binder was created; the binder is kept for a later bind.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"onEventUnBind"});
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void queryQueueStatus() {
        // Debounces status queries. Each call disposes the pending one and schedules a send 200 ms
        // later on RxJava's default delay scheduler, so three calls within 200 ms send one
        // QueryGameStatusReq. The reply is handled in onReceive.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"queryQueueStatus"});
        Logger.debug(TAG, "queryQueueStatus...start");
        DisposableUtil.dispose(queryDisposable);
        queryDisposable = Observable.just(Boolean.TRUE).delay(200, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$25", new Object[]{"accept", aBoolean});
                        checkNetWork();
                        Logger.info(TAG, "queryQueueStatus...real");
                        QueryGameStatusReq queryGameStatusReq = new QueryGameStatusReq();
                        EntCoreManager.getEntCore().send(queryGameStatusReq);
                        DisposableUtil.dispose(queryDisposable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$26", new Object[]{"accept", throwable});
                        DisposableUtil.dispose(queryDisposable);
                    }
                });
    }

    public void resetGameStatus() {
        // Sets only the bean's state to Idle, keeps its message beans and stops the play timer.
        // GameQueueManager's state is not touched here.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"resetGameStatus"});
        Logger.debug(TAG, "resetGameStatus mGameStatusBean=" + gameStatusBean);
        if (gameStatusBean != null) {
            gameStatusBean.state = GameState.Idle.value();
            Logger.debug(TAG, "resetGameStatus state=" + GameState.Idle.value());
        }

        stopGamingTimer();
    }

    /**
     * Runnable form of the direct skipToGameActivity call, holding the bundle built in jumpToGame
     * for the delayed jump on API level 27.
     */
    private static final class JumpGameTask implements Runnable {

        private final Bundle bundle;

        private JumpGameTask(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$JumpGameTask", new Object[]{"run"});
            PluginGameCoreDelegateKey pluginGameDelegate = (PluginGameCoreDelegateKey) CoreManager.getCore(PluginGameCoreDelegateKey.class);
            pluginGameDelegate.skipToGameActivity(bundle);
        }
    }

    /**
     * Last jump posted on API level 27; jumpToGame removes it before posting a newer one.
     */
    private Runnable pendingJumpTask = null;


    /**
     * Pairs an Activity with an IBaseForZennoRio. Every interface call is forwarded to game, and
     * getActivityForZennoRio returns activity.
     */
    public static final class ActivityForZennoRio implements IBaseForZennoRio {
        /**
         * Stores both references as given, without null checks.
         */
        public ActivityForZennoRio(Activity activity, IBaseForZennoRio game) {
            super();
            this.activity = activity;
            this.game = game;
        }

        @Override
        public void addDisposable(Disposable disposable) {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"addDisposable", disposable});
            game.addDisposable(disposable);
        }

        @Override
        public DialogManager getDialogManager() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"getDialogManager"});
            return game.getDialogManager();
        }

        @Override
        public FragmentManager getFragManager() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"getFragManager"});
            return game.getFragManager();
        }

        @Override
        public String getGameString(int resId) {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"getGameString", resId});
            return game.getGameString(resId);
        }

        @Override
        public String getGameString(int resId, Object... formatArgs) {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"getGameString", resId, formatArgs});
            return game.getGameString(resId, formatArgs);
        }

        @Override
        public boolean isChannelActivity() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"isChannelActivity"});
            return game.isChannelActivity();
        }

        @Override
        public boolean isGameDetailActivity() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"isGameDetailActivity"});
            return game.isGameDetailActivity();
        }

        @Override
        public boolean isTencentZennoRioActivity() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"isTencentZennoRioActivity"});
            return game.isTencentZennoRioActivity();
        }

        @Override
        public boolean isYYZennoRioActivity() {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"isYYZennoRioActivity"});
            return game.isYYZennoRioActivity();
        }

        @Override
        public void toast(String msg) {
            LogInjectManager.info("Inject_ZennoRioQueueCoreImpl$ActivityForZennoRio", new Object[]{"toast", msg});
            game.toast(msg);
        }

        /**
         * getActivityForZennoRio returns this field for a wrapped page.
         */
        Activity activity;
        IBaseForZennoRio game;
    }

    public Flowable queryRecommendGuild(long gameId, int location, int type, int count) {
        // Sends a recommended-guild query for one game and returns the reply stream; gameId goes
        // out as an unsigned 64-bit value.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"queryRecommendGuild", gameId, location, type, count});
        Logger.infoFormat(TAG, "queryRecommendGuild gameId:%d, location:%d", gameId, location);
        checkNetWork();
        RecommendGuildReq req = new RecommendGuildReq();
        req.gameId = new Uint64(gameId);
        req.location = location;
        req.type = type;
        req.count = count;
        return EntCoreManager.getEntCore().sendAsFlowable(RecommendGuildRes.class, req);
    }

    public Flowable queryNewGameData(int type, int page) {
        // Returns the new-game list for a type and page through sendRequest on the default server;
        // unlike the other requests, it does not call checkNetWork first.
        LogInjectManager.info("Inject_ZennoRioQueueCoreImpl", new Object[]{"queryNewGameData", type, page});
        NewGameListReq req = new NewGameListReq();
        req.type = type;
        req.page = page;
        return  sendRequest(NewGameListRes.class, req, MobileServers.DEFAULT_SERVER);
    }

}
