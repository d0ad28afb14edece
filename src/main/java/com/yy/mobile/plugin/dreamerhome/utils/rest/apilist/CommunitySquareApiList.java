/*
 * Registers eight navigation handlers for links whose authority is "community", each an anonymous
 * NavRestApi that pairs a path pattern with a run action. getList builds them in a fixed sequence
 * and hands the list back through the IRestApiList contract. When a handler runs, it reads the
 * activity and Uri from getParam() and logs the Uri. It then moves to the activity's UI thread,
 * where it pulls ids from the Uri's path segments and either opens a screen through the
 * CommunityCoreDelegate core or posts a tab-change event. Every UI-thread block catches Throwable
 * and logs it, so a malformed link drops the navigation instead of throwing to the caller.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import community.CommunityCoreDelegate;

import event.TabChangeEvent;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventBus;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class CommunitySquareApiList implements IRestApiList {

    /**
     * Creates a fresh list and fresh handler instances on each call, so no handler object is
     * shared between two calls.
     */
    @Override
    public List getList() {
        // The LogInjectManager.info calls here and in every handler record entry into each method
        // under a class label, alongside the ordinary Logger output.
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"getList"});

        List list = new ArrayList();

        IRestApiEx squareApi = createCommunitySquareApi();
        list.add(squareApi);

        IRestApiEx topicApi = createTopicDetailApi();
        list.add(topicApi);

        IRestApiEx hotTopicApi = createHotTopicListApi();
        list.add(hotTopicApi);

        IRestApiEx gamePrefectureApi = createCommunityGamePrefectureApi();
        list.add(gamePrefectureApi);

        IRestApiEx moreGameApi = createMoreGameApi();
        list.add(moreGameApi);

        IRestApiEx publishApi = createPublishApi();
        list.add(publishApi);

        IRestApiEx publishWithTagApi = createPublishWithTagApi();
        list.add(publishWithTagApi);

        IRestApiEx publishWithStarAlbumApi = createPublishWithStarAlbumApi();
        list.add(publishWithStarAlbumApi);

        return list;
    }
    /**
     * 发布话题
     * /community/publish/:catelogId/:tag
     */
    private IRestApiEx createPublishApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityPublish"});

        // Matches community/publish/<catelog>/<tag>, where each wildcard is one segment, so the
        // Uri path has three segments with "publish" at index 0.
        return new  NavRestApi(){

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$6", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$6", new Object[]{"getPath"});
                return "publish/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$6", new Object[]{"run"});
                // getParam() supplies the activity and Uri of the link being dispatched. Both are
                // held in finals so the UI-thread lambda can still use them after run() returns.
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());
                // runOnUiThread executes the block at once if already on the UI thread, otherwise
                // queues it, so run() may return before the publish screen opens.
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$6", new Object[]{"lambda$run$0", uri, activity});
                    try {
                        int catelog = 0;
                        String tag = "";
                        // Segments are read only when all three exist. With a shorter path,
                        // catelog stays 0 and tag stays "".
                        if (uri.getPathSegments().size() >= 3) {
                            // A non-numeric catelog throws NumberFormatException, which the catch
                            // below logs, and no screen opens.
                            catelog = Integer.parseInt(uri.getPathSegments().get(1));
                            tag = uri.getPathSegments().get(2);
                            // Maps -1 to 0, so publish/-1/news yields catelog 0 and tag "news".
                            // Any other negative value passes through unchanged.
                            if (catelog == -1) {
                                catelog = 0;
                            }
                        }
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        // The last argument, 0, fills the slot that the publishWithTag handler
                        // fills with its parsed tag id.
                        delegate.toCommunityPublishActivity(activity, catelog, tag, 0);
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                    }
                });
            }


        };
    }

    /**
     * 发布话题
     * /community/publishWithTag/:tag
     */
    private IRestApiEx createPublishWithTagApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityPublishWithTag"});

        // Matches community/publishWithTag/<tagId>, with the id at path index 1.
        return new  NavRestApi(){

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$7", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$7", new Object[]{"getPath"});
                return "publishWithTag/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$7", new Object[]{"run"});
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquareWithTag run %s", uri.toString());
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$7", new Object[]{"lambda$run$0", uri, activity});
                    try {
                        int tagID = 0;
                        // For example, community/publishWithTag/42 gives segments
                        // ["publishWithTag","42"], so tagID is 42 and the publish screen opens
                        // with catelog 0 and an empty tag. With no id segment, tagID stays 0.
                        if (uri.getPathSegments().size() >= 2) {
                            tagID = Integer.parseInt(uri.getPathSegments().get(1));
                        }
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        delegate.toCommunityPublishActivity(activity, 0, "", tagID);
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunitySquareWithTag e=" + e);
                    }
                });
            }


        };
    }

    /**
     * 发布话题
     * /community/publishWithStarAlbum/:albumId
     */
    private IRestApiEx createPublishWithStarAlbumApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityPublishWithStarAlbum"});

        return new  NavRestApi(){

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$8", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$8", new Object[]{"getPath"});
                return "publishWithStarAlbum/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$8", new Object[]{"run"});
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                Logger.debug("CommunitySquareApiList", "toCommunityPublishWithStarAlbum run %s", uri.toString());
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$8", new Object[]{"lambda$run$0", uri, activity});
                    try {
                        int albumId = 0;
                        // Uses the same layout as the tag handler:
                        // community/publishWithStarAlbum/7 gives albumId 7. A missing segment
                        // leaves 0, and a non-numeric one ends in the catch with no navigation.
                        if (uri.getPathSegments().size() >= 2) {
                            albumId = Integer.parseInt(uri.getPathSegments().get(1));
                        }
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        // Calls the two-argument toCommunityPublishActivity overload, unlike the
                        // four-argument one used by the other two publish handlers.
                        delegate.toCommunityPublishActivity(activity, albumId);
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunityPublishWithStarAlbum e=" + e);
                    }
                });
            }


        };
    }

    /**
     * 进到话题广场
     * /community/list
     */

    private IRestApiEx createCommunitySquareApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunitySquare"});
        // Matches only the exact path community/list. The Uri is read only for the debug log.
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$1", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$1", new Object[]{"getPath"});
                return "list";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$1", new Object[]{"run"});

                INavParam navParam = getParam();

                final Activity activity = navParam.activity;

                Uri uri = navParam.uri;

                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_CommunitySquareApiList$1$1", new Object[]{"run"});
                        try {
                            // Opens no activity and uses no delegate. It posts a TabChangeEvent
                            // built from 7, 0, 0 on the default EventBus, reaching whatever
                            // subscribers are registered for that event.
                            EventBus.getDefault().post(new TabChangeEvent(7, 0, 0));
                        }catch (Throwable e){
                            Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                        }
                    }
                });
            }
        };
    }
    /**
     * 进入话题详情页
     * /community/topicDetail/:topicId
     */
    private IRestApiEx createTopicDetailApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityTopicDetail"});
        // Matches community/topicDetail/<topicId>.
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$2", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$2", new Object[]{"getPath"});
                return "topicDetail/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$2", new Object[]{"run"});
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$2", new Object[]{"lambda$run$0", uri, activity});
                    try {
                        // Reads index 1 with no size check. A Uri lacking the id throws
                        // IndexOutOfBoundsException, and an id that is not an int throws
                        // NumberFormatException; both end in the catch and no screen opens. For
                        // example, community/topicDetail/305 opens topic 305.
                        int topicId = Integer.parseInt(uri.getPathSegments().get(1));
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        // If CoreManager returns no CommunityCoreDelegate, the link is ignored
                        // without any log entry.
                        if (delegate != null) {
                            delegate.toCommunityTopicDetailActivity(activity, topicId);
                        }
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                    }
                });
            }
        };
    }

    /**
     * 进入热门话题页
     * /community/hotTopicList
     */
    private IRestApiEx createHotTopicListApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityHotTopicList"});
        // Matches the exact path community/hotTopicList. The Uri carries no parameters, so only
        // the activity is passed to the delegate and logged in the lambda.
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$3", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$3", new Object[]{"getPath"});
                return "hotTopicList";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$3", new Object[]{"run"});
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$3", new Object[]{"lambda$run$0", activity});
                    try {
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        if (delegate != null) {
                            delegate.toCommunityHotTopicActivity(activity);
                        }
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                    }
                });
            }
        };
    }
    /**
     * 进入全部游戏页
     * /community/goGameMore
     */
    private IRestApiEx createMoreGameApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityMoreGame"});
        // Has the same shape as the hot-topic handler, for the exact path community/goGameMore,
        // calling toCommunityMoreGameActivity with only the activity.
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$4", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$4", new Object[]{"getPath"});
                return "goGameMore";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$4", new Object[]{"run"});
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_CommunitySquareApiList$4", new Object[]{"lambda$run$0", activity});
                    try {
                        CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                        if (delegate != null) {
                            delegate.toCommunityMoreGameActivity(activity);
                        }
                    } catch (Throwable e) {
                        Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                    }
                });
            }
        };
    }
    /**
     * 进入游戏详情页
     * /community/prefecture/:gameid
     */
    private IRestApiEx createCommunityGamePrefectureApi() {
        LogInjectManager.info("Inject_CommunitySquareApiList", new Object[]{"toCommunityGamePrefecture"});
        // Matches community/prefecture/<gameId>. Unlike the topic id, the game id is parsed as a
        // long, so values beyond int range are accepted.
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_CommunitySquareApiList$5", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_CommunitySquareApiList$5", new Object[]{"getPath"});
                return "prefecture/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_CommunitySquareApiList$5", new Object[]{"run"});
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                Logger.debug("CommunitySquareApiList", "toCommunitySquare run %s", uri.toString());
                // The lambda only forwards to the helper below, so the parsing and delegate call
                // in the helper run on the UI thread.
                activity.runOnUiThread(() -> openGameTopicDetail(uri, activity));
            }

            // For example, community/prefecture/9000000000 gives gameId 9000000000 and opens the
            // game topic detail through the delegate. A missing or non-numeric segment is caught
            // and logged, and a null delegate skips the call without logging.
            private void openGameTopicDetail(Uri uri, Activity activity) {
                LogInjectManager.info("Inject_CommunitySquareApiList$5", new Object[]{"lambda$run$0", uri, activity});
                try {
                    long gameId = Long.parseLong(uri.getPathSegments().get(1));
                    CommunityCoreDelegate delegate = CoreManager.getCore(CommunityCoreDelegate.class);
                    if (delegate != null) {
                        delegate.toCommunityGameTopicDetailActivity(activity, gameId);
                    }
                } catch (Throwable e) {
                    Logger.error("CommunitySquareApiList", "toCommunitySquare e=" + e);
                }
            }
        };
    }
}
