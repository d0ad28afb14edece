/*
 * Registers eight navigation routes under the im authority. Each is an anonymous NavRestApi whose
 * getAuthority and getPath describe the URI shape it answers, and whose run acts on the activity
 * and URI returned by getNavParam. All routes except chat-dialog switch to that activity's UI
 * thread, read ids from fixed path-segment positions, and hand off to a navigation or dialog
 * service obtained from ServiceLocator. The chat-dialog route instead posts a ShowImDialogEvent on
 * the EventBus from the calling thread, and the personal-chat route can reach that same path
 * through showImChatDialog. The work after the thread switch is wrapped in a catch of Throwable,
 * so a short path or a failing service ends in a log line.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ImDialogService;

import block.BlockService;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.dreamer.mmkv.CommonKVStore;
import com.yy.dreamer.plugin.channelapi.ShowImDialogEvent;
import com.yy.mobile.EventBus;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi;
import com.yy.peiwan.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields. getList builds new route objects on every call, and the factory methods share
 * only the private skipTo helpers and showImChatDialog.
 */
public class ImApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"getList"});
        // Raw list of eight IRestApiEx entries, one per URI shape, in the order the factories are
        // called.
        List list = new ArrayList();
        list.add(imChatApi());
        list.add(groupChatApi());
        list.add(groupAliasChatApi());
        list.add(familyMessageApi());
        list.add(imChatJoinChannelApi());
        list.add(imChatDialogApi());
        list.add(chatBackgroundDialogApi());
        list.add(friendshipDialogApi());
        return list;
    }


    /**
     * Route im/familyMessage reads no path data. On the UI thread it opens the family message page
     * through BlockService, does nothing if the lookup returns null, and logs an error if anything
     * throws.
     */
    private IRestApiEx familyMessageApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoFamilyMessage"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$6", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$6", new Object[]{"getPath"});
                return "familyMessage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$6", new Object[]{"run"});
                INavParam navParam = getNavParam();
                navParam.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$6$1", new Object[]{"run"});
                        try {
                            BlockService blockService = (BlockService) ServiceLocator.require(BlockService.class);
                            if (blockService != null) {
                                blockService.gotoFamilyMessagePage();
                            }
                        } catch (Throwable e) {
                            Logger.e("im", "gotoFamilyMessage onError", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/group/<gid>/<fid>. Both ids go to skipToGroupChat; for example, im/group/100/7
     * opens group 100 with 7 as the second id.
     */
    private IRestApiEx groupChatApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoGroupChat"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$4", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$4", new Object[]{"getPath"});
                return "group/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$4", new Object[]{"run"});
                INavParam navParam = getNavParam();
                // Activity and URI are copied into effectively final locals so the Runnable can
                // use them when it later runs on the UI thread.
                Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$4$1", new Object[]{"run"});
                        try {
                            skipToGroupChat(activity, uri);
                        } catch (Throwable e) {
                            // Failures are logged as warnings under tag im, with only the
                            // exception's string.
                            Logger.w("im", "gotImChat e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/groupAliasId/<aliasId>. The single id segment is handed to
     * skipToGroupChatWithAliasId.
     */
    private IRestApiEx groupAliasChatApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoGroupChatWithAliasId"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$5", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$5", new Object[]{"getPath"});
                return "groupAliasId/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$5", new Object[]{"run"});
                INavParam navParam = getNavParam();
                Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$5$1", new Object[]{"run"});
                        try {
                            skipToGroupChatWithAliasId(activity, uri);
                        } catch (Throwable e) {
                            Logger.w("im", "gotImChat e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/chat/<uid> with optional msg and openInputMethod query parameters. skipToImChat
     * decides which toPersonalChat overload to use.
     */
    private IRestApiEx imChatApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImChat"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$1", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$1", new Object[]{"getPath"});
                return "chat/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$1$1", new Object[]{"run"});
                        try {
                            skipToImChat(activity, uri);
                        } catch (Throwable e) {
                            Logger.w("ImApiList", "gotImChat e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/chat/<a>/<b>, one segment longer than the plain chat route. skipToPersonalChat
     * treats a equal to dialog as a dialog request; otherwise it reads a as the peer uid and b as
     * the call id.
     */
    private IRestApiEx imChatJoinChannelApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImChatAndJoinChannel"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$3", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$3", new Object[]{"getPath"});
                return "chat/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$3", new Object[]{"run"});
                INavParam navParam = getNavParam();
                Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$3$1", new Object[]{"run"});
                        try {
                            skipToPersonalChat(activity, uri);
                        } catch (Throwable e) {
                            Logger.w("ImApiList", "gotImChat e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/chat-dialog/<uid>?msg=... Its run stays on the calling thread and only posts an
     * event, so no activity is used.
     */
    private NavRestApi imChatDialogApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImChatDialog"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$2", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$2", new Object[]{"getPath"});
                return "chat-dialog/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$2", new Object[]{"run"});
                try {
                    // Segment 1 holds the uid: im/chat-dialog/123?msg=hi gives uid 123 and msg hi,
                    // and an absent msg is null. A path with only one segment throws
                    // IndexOutOfBoundsException, which lands in the catch below.
                    long uid = NumberParser.VLong(getNavParam().uri.getPathSegments().get(1));
                    String msg = getNavParam().uri.getQueryParameter("msg");
                    showImChatDialog(uid, msg);
                } catch (Throwable e) {
                    Logger.e("ImApiList", "gotoImChatDialog e=", e);
                }
            }
        };
    }

    /**
     * Shared by the chat-dialog route and the dialog branch of skipToPersonalChat. It only
     * publishes a ShowImDialogEvent carrying the uid and message, so showing the dialog is up to
     * whichever EventBus subscriber receives it.
     */
    private void showImChatDialog(final long uid, final String msg) {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImChatDialog", uid, msg});
        try {
            Logger.i("ImApiList", "gotoImChatDialog uid:" + uid);
            EventBus.getDefault().post(new ShowImDialogEvent(uid, msg));
        } catch (Throwable e) {
            Logger.e("ImApiList", "gotoImChatDialog e=", e);
        }
    }

    /**
     * Route im/openFriendshipPage reads no URI data. On the UI thread it asks ImDialogService for
     * the friendship half dialog, and a null or failing lookup ends in the catch with an error
     * log.
     */
    private IRestApiEx friendshipDialogApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImOpenBuildFriendshipDialog"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$8", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$8", new Object[]{"getPath"});
                return "openFriendshipPage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$8", new Object[]{"run"});
                INavParam param = getNavParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$8$1", new Object[]{"run"});
                        try {
                            ImDialogService imDialogService = (ImDialogService) ServiceLocator.require(ImDialogService.class);
                            imDialogService.toBuildFriendshipHalfDialog();
                        } catch (Throwable e) {
                            Logger.e("im", "gotoImOpenBuildFriendshipDialog onError", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route im/openChatBackgroundSetPage works like the friendship route, with the same data-free
     * path and catch, but opens the chat background dialog.
     */
    private IRestApiEx chatBackgroundDialogApi() {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"gotoImOpenChatBackgroundDialog"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImApiList$7", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImApiList$7", new Object[]{"getPath"});
                return "openChatBackgroundSetPage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImApiList$7", new Object[]{"run"});
                INavParam param = getNavParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImApiList$7$1", new Object[]{"run"});
                        try {
                            ImDialogService imDialogService = (ImDialogService) ServiceLocator.require(ImDialogService.class);
                            imDialogService.toSetChatBackgroundDialog();
                        } catch (Throwable e) {
                            Logger.e("im", "gotoImOpenChatBackgroundDialog onError", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Handles both shapes of the two-id chat route. It runs inside the caller's try, so a URI with
     * fewer than three segments throws and is only logged.
     */
    private void skipToPersonalChat(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"skipTo1v1Chat", activity, uri});
        String uid1 = uri.getPathSegments().get(1);
        // The literal dialog in segment 1 diverts to showImChatDialog with segment 2 as the uid.
        // For example, im/chat/dialog/55?msg=hi shows the dialog for uid 55 and returns before any
        // store write or navigation.
        if ("dialog".equals(uid1)) {
            showImChatDialog(NumberParser.VLong(uri.getPathSegments().get(2)), uri.getQueryParameter("msg"));
            return;
        }
        // Otherwise segment 1 is the peer uid and segment 2 the call id: im/chat/123/456 gives
        // touid 123 and anchorId 456.
        long touid = NumberParser.VLong(uid1);
        long anchorId = NumberParser.VLong(uri.getPathSegments().get(2));
        Logger.i("ImApiList", "uid=" + touid + ",callId=" + anchorId);
        // The call id is put in the shared key-value store under key_receive_push_call_id before
        // the service lookup, so it is written even when no navigation service is registered.
        CommonKVStore.getInstance().edit().putLong("key_receive_push_call_id", anchorId);
        DreamerNavigationUtilApi dreamerNavigationUtilApi = ServiceLocator.require(DreamerNavigationUtilApi.class);
        if (dreamerNavigationUtilApi != null) {
            // The constant 9 is passed unchanged, the same value skipToImChat passes.
            dreamerNavigationUtilApi.toPersonalChat(activity, touid, anchorId, 9);
        }
    }

    /**
     * Reads segments 1 and 2 as boxed Longs, which suit the %d placeholders in the log call. It
     * opens the group chat only when the navigation service resolves.
     */
    private void skipToGroupChat(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"skipToGroupChat", activity, uri});
        Long gId = NumberParser.VLong(uri.getPathSegments().get(1));
        Long fid = NumberParser.VLong(uri.getPathSegments().get(2));
        Logger.i("ImApiList", "skipToGroupChat gid=%d, fid=%d", gId, fid);

        DreamerNavigationUtilApi dreamerNavigationUtilApi = ServiceLocator.require(DreamerNavigationUtilApi.class);
        if (dreamerNavigationUtilApi != null) {
            dreamerNavigationUtilApi.toGroupChat(activity, gId, fid);
        }
    }

    /**
     * Only segment 1 is read. With no navigation service the route ends after logging.
     */
    private void skipToGroupChatWithAliasId(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"skipToGroupChatWithAliasId", activity, uri});
        Long gId = NumberParser.VLong(uri.getPathSegments().get(1));
        Logger.i("ImApiList", "skipToGroupChat groupAliasId=%d", gId);
        DreamerNavigationUtilApi dreamerNavigationUtilApi = ServiceLocator.require(DreamerNavigationUtilApi.class);
        if (dreamerNavigationUtilApi != null) {
            dreamerNavigationUtilApi.toGroupChatWithAliasId(activity, gId);
        }
    }

    private void skipToImChat(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_ImApiList", new Object[]{"skipToImChat", activity, uri});
        // Segment 1 is the peer uid; segment 0 is the literal chat.
        long uid = NumberParser.VLong(uri.getPathSegments().get(1));
        Logger.i("ImApiList", "uid=" + uid);

        // Decoded msg value, or null when the query has none.
        String message = uri.getQueryParameter("msg");
        // A missing parameter gives false. Android returns true for any other value except false
        // or 0, ignoring case, so openInputMethod=1 and openInputMethod=yes both request the input
        // method.
        Boolean openInputMethod = uri.getBooleanQueryParameter("openInputMethod",false);
        Logger.i("ImApiList", "message=" + message + ", openInputMethod=" + openInputMethod);
        Logger.i("ImApiList", "message=" + message);

        DreamerNavigationUtilApi dreamerNavigationUtilApi = ServiceLocator.require(DreamerNavigationUtilApi.class);
        // A null or empty msg takes the shorter overload. A non-empty msg, such as ?msg=hello,
        // takes the longer overload with 0L as its third argument and hello passed through. The
        // service is resolved once before the branch and null-checked in each arm.
        if (TextUtils.isEmpty(message)) {
            if (dreamerNavigationUtilApi != null) {
                dreamerNavigationUtilApi.toPersonalChat(activity, uid, 9, openInputMethod);
            }
        } else {
            if (dreamerNavigationUtilApi != null) {
                dreamerNavigationUtilApi.toPersonalChat(activity,uid, 0L, 9,message, openInputMethod);
            }
        }
    }
}
