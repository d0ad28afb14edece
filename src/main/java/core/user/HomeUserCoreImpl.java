/*
 * Lazily created singleton that handles the signed-in user's profile requests: portrait upload,
 * profile edits screened for sensitive words in nickname and signature, and follow, unfollow and
 * follow-status checks. Each request does its network work on the io scheduler and delivers on the
 * Android main thread. Outcomes are never returned to the caller; they are posted as result events
 * on the default EventBus. Cached user info from UserInfoCacheApi is patched in place after a
 * third-party login and after a successful upload. The only state kept across calls is the event
 * binder, the upload-success flag and the handle of the running edit pipeline.
 */
package core.user;

import channel.ChannelNavigator;

import app.user.portrait.EditUserResult;
import app.user.portrait.UserEditInfo;
import app.user.portrait.UserEditOptions;
import app.user.portrait.UserNotifyOnUploadPortrait;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.http.HttpCallback;
import com.yy.common.http.HttpClient;
import com.yy.common.http.HttpRequestBodies;
import com.yy.core.consts.ToastUtil;
import com.yy.core.sensitivewords.SensitiveWordsInfo;
import com.yy.core.user.bean.DreamerUserInfo;
import com.yy.core.user.bean.GenderState;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.user.UserProtocol;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.valid.StringUtils;

import core.auth.AuthManager;
import core.auth.CoreServiceLocator;
import core.user.bean.LogoBean;
import core.user.bean.UserFollowService;

import sensitiveword.SensitiveWordApi;
import usercache.UserInfoCacheApi;
import service.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class HomeUserCoreImpl implements UserRequestApi, EventCompat {
    /**
     * The single shared instance; it is only assigned inside the synchronized getInstance.
     */
    private static UserRequestApi instance;
    /**
     * Created lazily in onEventBind, so repeated bind calls reuse one proxy object.
     */
    private EventBinder eventBinder;
    // 头像是否上传成功
    private boolean portraitUploaded = false;

    /**
     * Binding happens in the constructor, so the instance is subscribed to events as soon as
     * getInstance first creates it.
     */
    private HomeUserCoreImpl() {
        onEventBind();
    }

    /**
     * Synchronized so that two threads racing on first access cannot build two instances that
     * would each bind events.
     */
    public static synchronized UserRequestApi getInstance() {
        LogInjectManager.info("Inject_UserCore", new Object[]{"getInstance"});
        if (instance == null) {
            instance = new HomeUserCoreImpl();
        }
        return instance;
    }

    /**
     * Only overwrites an existing cache entry for the login's user id. If the cache service is
     * absent or has no entry for that id, nothing is created and nothing changes.
     */
    public void onReceiveThirdLoginInfo(CoreServiceLocator thirdLoginInfo) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"onReceiveThirdLoginInfo", thirdLoginInfo});
        Logger.debug("UserCoreImpl", "------currentAccount---- iconUrl:%s,name:%s", thirdLoginInfo.getIconUrl(), thirdLoginInfo.getNickName());
        UserInfoCacheApi userInfoCacheCore = DartsApi.getDartsNullable(UserInfoCacheApi.class);
        ZyUserInfo userInfo = userInfoCacheCore != null ? userInfoCacheCore.getCacheUserInfo(thirdLoginInfo.getUserId()) : null;
        if (userInfo != null) {
            userInfo.nick = thirdLoginInfo.getNickName();
            userInfo.avatar = thirdLoginInfo.getIconUrl();
        }
    }

    @Override
    public boolean isUploadPortrait() {
        LogInjectManager.info("Inject_UserCore", new Object[]{"isUploadPortrait"});
        // The flag is set only by a successful upload response and is never reset in this class,
        // so it stays true for the life of the singleton.
        return portraitUploaded;
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_UserCore", new Object[]{"onEventBind"});
        if (eventBinder == null) {
            eventBinder = new UserAccountEventProxy();
        }
        // bindEvent runs on every call, including the first one made from the constructor.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_UserCore", new Object[]{"onEventUnBind"});
        // Guarded so that unbinding before any bind does nothing.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void reqUploadPortrait(final String path, final DreamerUserInfo userInfo) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"reqUploadPortrait", path, userInfo});
        Logger.debug("HomeUserCoreImpl", "reqUploadPortrait path:%s", path);
        // A null web token becomes an empty string, so the text part is never built from null.
        String token = AuthManager.getAccount().getWebToken() == null ? "" : AuthManager.getAccount().getWebToken();
        ChannelNavigator channelNavigator = DartsApi.getDartsNullable(ChannelNavigator.class);
        // The app id falls back to an empty string when no ChannelNavigator service is registered.
        String appId = channelNavigator != null ? channelNavigator.getAppId() : "";
        HttpClient.getInstance().create(UserFollowService.class)
                .uploadPortrait(ToastUtil.SOURCE, HttpRequestBodies.text(appId), HttpRequestBodies.text(String.valueOf(AuthManager.getAccount().getUserId())), HttpRequestBodies.text(token), HttpRequestBodies.text(String.valueOf(0)), HttpRequestBodies.filePart("screenshot", path, "image/jpeg"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback() {
            @Override
            public void onResponse(Object o) {
                LogInjectManager.info("Inject_UserCore$7", new Object[]{"onResponse", o});
                handleUploadResponse((Response<ResponseBody>) o);
            }

            @Override
            public void onError(Throwable error) {
                LogInjectManager.info("Inject_UserCore$7", new Object[]{"onError", error});
                Logger.info("HomeUserCoreImpl", "reqUploadPortrait error =" + error);
                // Transport failures use code -1, the same code as the local failures below, which
                // keeps them apart from server-supplied codes.
                EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, null, error, -1));
            }

            public void handleUploadResponse(Response<ResponseBody> response) {
                LogInjectManager.info("Inject_UserCore$7", new Object[]{"onResponse", response});
                try {
                    // A missing response or missing body goes to the else branch and is reported
                    // with code -1.
                    if (response != null && response.body() != null) {
                        String responseString = response.body().string();
                        Logger.verbose("HomeUserCoreImpl", "reqUploadPortrait result responseString=" + responseString.trim());
                        LogoBean logobean = (LogoBean) JsonParser.fromJson(responseString.trim(),
                                LogoBean.class);
                        // Only code 0 counts as success. Any other code is posted as an error with
                        // that code, and an unparsable body is posted with -1.
                        if (logobean != null && logobean.getCode() == 0) {
                            Map<String, String> urlMap = new HashMap<>();
                            // Copies every entry of the response data as a string into urlMap,
                            // keyed by size labels such as "60*60".
                            Set<String> set = logobean.getData().keySet();
                            for (String keyStr : set) {
                                urlMap.put(keyStr, logobean.getData().get(keyStr).getAsString());
                            }
                            //把新的头像链接设置到缓存用户数据里面
                            UserInfoCacheApi userInfoCacheCore = DartsApi.getDartsNullable(UserInfoCacheApi.class);
                            // The cache entry updated belongs to the userId of the argument, not
                            // to the logged-in account. Each of the four size labels is stored
                            // under an hd_logo_* key, and a size missing from the response is
                            // stored as null.
                            ZyUserInfo userinfo = userInfoCacheCore != null ? userInfoCacheCore.getCacheUserInfo(userInfo.userId) : null;
                            if (userinfo != null) {
                                // The map is created when absent so that the puts below do not
                                // fail on a fresh entry.
                                if (userinfo.multiAvatars == null) {
                                    userinfo.multiAvatars = new HashMap<>();
                                }
                                userinfo.multiAvatars.put("hd_logo_60", urlMap.get("60*60"));
                                userinfo.multiAvatars.put("hd_logo_100", urlMap.get("100*100"));
                                userinfo.multiAvatars.put("hd_logo_144", urlMap.get("144*144"));
                                userinfo.multiAvatars.put("hd_logo_640", urlMap.get("640*640"));
                            }
                            // The flag is set even when there was no cached entry to patch.
                            portraitUploaded = true;
                            UserInfoCacheApi userInfoCacheCore2 = DartsApi.getDartsNullable(UserInfoCacheApi.class);
                            if (userInfoCacheCore2 != null) {
                                // After the in-place patch, a preload is requested for the same
                                // user so the cache is refreshed.
                                userInfoCacheCore2.preloadUserInfo(userInfo.userId);
                            }
                            EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, urlMap, null, logobean.getCode()));
                        } else {
                            // The NullPointerException here only carries the server's show_msg
                            // text to listeners, or empty text when there is none.
                            Exception exception = new NullPointerException(logobean != null && logobean.getShow_msg() != null ? logobean.getShow_msg() : "");
                            EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, null, exception, logobean != null ? logobean.getCode() : -1));
                        }
                    } else {
                        Logger.verbose("HomeUserCoreImpl", "reqUploadPortrait response = null");
                        Exception exception = new NullPointerException("上传发生未知错误");
                        EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, null, exception, -1));
                    }
                } catch (IOException e) {
                    Logger.error("HomeUserCoreImpl", "reqUploadPortrait IOException" + e);
                    EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, null, e, -1));
                } catch (Exception e1) {
                    Logger.error("HomeUserCoreImpl", "reqUploadPortrait Exception " + e1);
                    EventBus.getDefault().post(new UserNotifyOnUploadPortrait(path, null, e1, -1));
                }
            }
        });
    }

    /**
     * Holds the running edit pipeline. A new requestEditUser disposes an unfinished previous one,
     * so only the latest edit can post a result.
     */
    private Disposable editDisposable;

    @Override
    public void requestEditUser(final DreamerUserInfo userInfo) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestEditUser", userInfo});
        if (!AuthManager.getAccount().isLogined() || userInfo == null) {
            return;
        }
        if (editDisposable != null && !editDisposable.isDisposed()) {
            editDisposable.dispose();
        }
        // The pipeline is seeded with whether a nickname was supplied.
        editDisposable = Observable.just(!StringUtils.isEmpty(userInfo.nickName))
                .flatMap(new Function() {
                    public ObservableSource checkNickName(Boolean isHasNick) {
                        LogInjectManager.info("Inject_UserCore$6", new Object[]{"apply", isHasNick});
                        SensitiveWordApi sensitiveWordApi = ServiceLocator.getService(SensitiveWordApi.class);
                        // When the nickname is empty or no SensitiveWordApi is found, a "no
                        // keyword" info is emitted instead, so the signature step still runs.
                        if (isHasNick && sensitiveWordApi != null) {
                            return sensitiveWordApi.containSensitiveWordFromZWServer(userInfo.nickName);
                        }
                        return Observable.just(SensitiveWordsInfo.createNoKeywordInfo());
                    }

                    @Override
                    public Object apply(Object o) {
                        LogInjectManager.info("Inject_UserCore$6", new Object[]{"apply", o});
                        return checkNickName((Boolean) o);
                    }
                })
                .flatMap(new Function() {
                    public ObservableSource checkSignature(SensitiveWordsInfo info) {
                        LogInjectManager.info("Inject_UserCore$5", new Object[]{"apply", info});
                        SensitiveWordApi sensitiveWordApi = ServiceLocator.getService(SensitiveWordApi.class);
                        // The signature is checked only if it is non-empty and the previous result
                        // was successful and keyword-free. Otherwise the previous info passes
                        // straight through, so a flagged nickname skips the second server call.
                        if (!StringUtils.isEmpty(userInfo.signature) && info.isSuccess() && info.getData() != null && !info.getData().getHasKeyword() && sensitiveWordApi != null) {
                            return sensitiveWordApi.containSensitiveWordFromZWServer(userInfo.signature);
                        }
                        return Observable.just(info);
                    }

                    @Override
                    public Object apply(Object o) {
                        LogInjectManager.info("Inject_UserCore$5", new Object[]{"apply", o});
                        return checkSignature((SensitiveWordsInfo) o);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               public void handleResult(SensitiveWordsInfo info) {
                                   LogInjectManager.info("Inject_UserCore$3", new Object[]{"accept", info});
                                   // Example: the nickname is clean but the signature contains a
                                   // keyword. The second check emits info with hasKeyword true, so
                                   // this branch fails and a sensitive-word EditUserResult is
                                   // posted; no edit request is sent.
                                   if (info.isSuccess() && info.getData() != null && !info.getData().getHasKeyword()) {
                                       UserProtocol.Factory.getProtocol()
                                               .requestEditUser(userInfo.nickName, userInfo.signature, userInfo.description,
                                                       userInfo.area, userInfo.birthday, userInfo.city, getGender(userInfo), userInfo.province, userInfo.iconUrl, userInfo.reserve4);
                                   } else {
                                       EventBus.getDefault().post(new EditUserResult(EditUserResultCodes.Codes.INSTANCE.getResModSensitiveWord(), null));
                                   }
                               }

                               @Override
                               public void accept(Object o) {
                                   LogInjectManager.info("Inject_UserCore$3", new Object[]{"accept", o});
                                   handleResult((SensitiveWordsInfo) o);
                               }
                           },
                        new Consumer() {
                            public void handleError(Throwable throwable) {
                                LogInjectManager.info("Inject_UserCore$4", new Object[]{"accept", throwable});
                                // Any error in the chain, including one from the sensitive-word
                                // server, is reported with the network-failure code.
                                EventBus.getDefault().post(new EditUserResult(EditUserResultCodes.Codes.INSTANCE.getResModNetBro(), null));
                            }

                            @Override
                            public void accept(Object o) {
                                LogInjectManager.info("Inject_UserCore$4", new Object[]{"accept", o});
                                handleError((Throwable) o);
                            }
                        });
    }

    /**
     * Maps Female to 0 and Male to 1. Any other gender value yields -1.
     */
    private int getGender(DreamerUserInfo userInfo) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"getGender", userInfo});
        if (userInfo.gender.equals(GenderState.Female)) {
            return 0;
        } else if (userInfo.gender.equals(GenderState.Male)) {
            return 1;
        }
        return -1;
    }


    @Override
    public void requestFollow(long targetUid) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestFollow", targetUid});
        // A non-positive target id is dropped without posting any event.
        if (targetUid <= 0) {
            return;
        }
        long uid = AuthManager.getAccount().getUserId();
        // When no account is logged in (uid not positive), the call is dropped silently, unlike
        // requestIsFollowingUser.
        if (uid <= 0) {
            return;
        }
        // A cancel value of 0 requests a follow.
        followOrUnFollow(uid, targetUid, 0);
    }

    @Override
    public void requestUnFollow(long targetUid) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestUnFollow", targetUid});
        if (targetUid <= 0) {
            return;
        }
        long uid = AuthManager.getAccount().getUserId();
        if (uid <= 0) {
            return;
        }
        // A cancel value of 1 requests an unfollow.
        followOrUnFollow(uid, targetUid, 1);
    }

    @Override
    public void requestFollowings(long queryUid, boolean isHomePage) {
        // Only logs the call; it sends no request and posts no event.
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestFollowings", queryUid, isHomePage});
    }

    @Override
    public void requestFollowers(long queryUid, boolean isHomePage) {
        // Only logs the call, like requestFollowings; it sends no request and posts no event.
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestFollowers", queryUid, isHomePage});
    }

    @Override
    public void requestIsFollowingUser(long targetUid) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestIsFollowingUser", targetUid});
        if (targetUid <= 0) {
            return;
        }
        long uid = AuthManager.getAccount().getUserId();
        // When logged out, a "not following" result is still posted, so listeners always get an
        // answer for a valid target.
        if (uid <= 0) {
            EventBus.getDefault().post(new UserEditInfo(targetUid, false, false, null));
            return;
        }
        requestIsFollowing(uid, targetUid);
    }

    private void requestIsFollowing(long uid, final long targetUid) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"requestIsFollowing", uid, targetUid});
        // Locale.ENGLISH keeps the %d ids in ASCII digits whatever the device locale is.
        String url = String.format(Locale.ENGLISH, "%s/live/followStatus?from=%s&version=%s&lang=%s&uid=%d&liveId=%d", "http://data.example", "android", "5", "zh-cn", uid, targetUid);

        HttpClient.getInstance().create(UserFollowService.class).getIsFollowing(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback() {
            @Override
            public void onResponse(Object o) {
                LogInjectManager.info("Inject_UserCore$2", new Object[]{"onResponse", o});
                handleResponse((String) o);
            }

            public void handleResponse(String string) {
                LogInjectManager.info("Inject_UserCore$2", new Object[]{"onResponse", string});
                Logger.info("HomeUserCoreImpl", "requestIsFollowing response + " + string);
                // A plain substring test on the raw body: it is true only if the exact text
                // "followed":1 appears, with no space after the colon.
                boolean follow = string.contains("\"followed\":1");
                EventBus.getDefault().post(new UserEditInfo(targetUid, follow, false, null));
            }

            @Override
            public void onError(Throwable error) {
                LogInjectManager.info("Inject_UserCore$2", new Object[]{"onError", error});
                Logger.info("HomeUserCoreImpl", "followOrUnFollow RequestError " + error);
                // Request failures are reported the same way as "not following".
                EventBus.getDefault().post(new UserEditInfo(targetUid, false, false, null));
            }
        });
    }

    // cancel: 0 follows the target, 1 unfollows it
    private void followOrUnFollow(long uid, final long targetUid, final int cancel) {
        LogInjectManager.info("Inject_UserCore", new Object[]{"followOrUnFollow", uid, targetUid, cancel});
        // The ticket comes from UserProtocol's web token, not from AuthManager as in the upload
        // path.
        String ticket = UserProtocol.Factory.getProtocol().getWebToken();
        String url = String.format(Locale.ENGLISH, "%s/live/follow?from=%s&version=%s&lang=%s&uid=%d&liveId=%d&cancel=%d&ticket=%s&retUserInfo=%d", "http://data.example", "android", "5", "zh-cn", uid, targetUid, cancel, ticket, 0);

        HttpClient.getInstance().create(UserFollowService.class).getFollowOrUnFollow(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback() {
            @Override
            public void onResponse(Object o) {
                LogInjectManager.info("Inject_UserCore$1", new Object[]{"onResponse", o});
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                LogInjectManager.info("Inject_UserCore$1", new Object[]{"onResponse", response});
                Logger.info("HomeUserCoreImpl", " followOrUnFollow onResponse " + response);
                // Success is decided by the raw substring "code":1. The event echoes cancel and
                // targetUid so listeners can tell which action and target it refers to.
                boolean follow = response.contains("\"code\":1");
                EventBus.getDefault().post(new UserEditOptions(follow, cancel, targetUid));
            }

            @Override
            public void onError(Throwable error) {
                LogInjectManager.info("Inject_UserCore$1", new Object[]{"onError", error});
                Logger.info("HomeUserCoreImpl", "followOrUnFollow RequestError " + error);
                // Failures post false with the same cancel value, so the listener knows which
                // action failed.
                EventBus.getDefault().post(new UserEditOptions(false, cancel, targetUid));
            }
        });
    }

}
