// Stands in for the tabs plug-in (not part of this project) behind its API PluginTabsService: each screen
// asked for opens the plainest visible way, an ACTION_VIEW intent "standin-tabs://<screen>" carrying the
// call's arguments as extras ("arg0", "arg1"... as text; a Bundle merged in; a media list as the paths
// under "media_paths"); the pickers send ACTION_GET_CONTENT for a result with the caller's request code.
// Every intent is kept in `opened` (in order) for the host and tests to read. The privacy-zone switch
// is held here (setShowPrivaZo). Registered as the host's service in DartsApi.
package service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivavik.fast.transition.FastTransitionViewManager;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.DreamerBasePopupComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import navigation.MediaItem;

public final class PluginTabsStandIn implements PluginTabsService {
    public static final PluginTabsStandIn INSTANCE = new PluginTabsStandIn();
    public static final String SCHEME = "standin-tabs";
    public static final String EXTRA_MEDIA_PATHS = "media_paths";
    private static final String TAG = "PluginTabsStandIn";

    public final List<Intent> opened = new CopyOnWriteArrayList<>();
    private volatile boolean showPrivaZo;

    private PluginTabsStandIn() {
    }

    public void setShowPrivaZo(boolean show) {
        showPrivaZo = show;
    }

    /** Opens the screen; false when there is no context to open it from or nothing handles it. */
    private boolean open(Context context, String screen, Object... args) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + screen));
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Bundle) {
                intent.putExtras((Bundle) arg);
            } else if (arg instanceof List) {
                intent.putStringArrayListExtra(EXTRA_MEDIA_PATHS, paths((List<?>) arg));
            } else if (arg != null) {
                intent.putExtra("arg" + i, String.valueOf(arg));
            }
        }
        opened.add(intent);
        if (context == null) {
            Logger.warn(TAG, "%s: no context, not opened", screen);
            return false;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "%s: nothing opens it", screen);
            return false;
        }
    }

    private static ArrayList<String> paths(List<?> items) {
        ArrayList<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(item instanceof MediaItem ? ((MediaItem) item).path : String.valueOf(item));
        }
        return out;
    }

    private void pick(Activity activity, Fragment fragment, int requestCode, int mediaType, int count, Object extra) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("media_type", mediaType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        if (extra instanceof List) {
            intent.putStringArrayListExtra(EXTRA_MEDIA_PATHS, paths((List<?>) extra));
        } else if (extra != null) {
            intent.putExtra("option", String.valueOf(extra));
        }
        opened.add(intent);
        try {
            if (fragment != null && fragment.isAdded()) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                Logger.warn(TAG, "photo picker: no caller to return to");
            }
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "photo picker: nothing picks photos");
        }
    }

    @Override
    public void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount) {
        pick(act, null, requestCode, selectedMediaType, chooseMediaCount, null);
    }

    @Override
    public void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount, int typeOption) {
        pick(act, null, requestCode, selectedMediaType, chooseMediaCount, typeOption);
    }

    @Override
    public void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount, ArrayList<MediaItem> data) {
        pick(act, null, requestCode, selectedMediaType, chooseMediaCount, data);
    }

    @Override
    public void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount) {
        pick(fragment == null ? null : fragment.getActivity(), fragment, requestCode, selectedMediaType, chooseMediaCount, null);
    }

    @Override
    public void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount, int mode) {
        pick(fragment == null ? null : fragment.getActivity(), fragment, requestCode, selectedMediaType, chooseMediaCount, mode);
    }

    @Override
    public void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount, ArrayList<MediaItem> data) {
        pick(fragment == null ? null : fragment.getActivity(), fragment, requestCode, selectedMediaType, chooseMediaCount, data);
    }

    @Override
    public void toChoosePhotoDialogActivity(Activity act, int requestCode, boolean enable) {
        pick(act, null, requestCode, 0, 1, enable);
    }

    @Override
    public void popupMyFocusAnchors(View anchorView) {
        open(anchorView == null ? null : anchorView.getContext(), "myFocusAnchors");
    }

    @Override
    public void toChannelList(Activity activity, long type) {
        open(activity, "channelList", type);
    }

    @Override
    public void toZennoRioListActivity(Activity activity) {
        open(activity, "zennoRioList");
    }

    @Override
    public void toSearchActivity(Activity activity) {
        open(activity, "search");
    }

    @Override
    public void toSearchActivity(Activity activity, String searchText) {
        open(activity, "search", searchText);
    }

    @Override
    public void toGameDetailActivity(Activity activity, long gameId, int statFrom) {
        open(activity, "gameDetail", gameId, statFrom);
    }

    @Override
    public void toGameDetailActivity(Activity activity, long gameId, long fromType, int statFrom) {
        open(activity, "gameDetail", gameId, statFrom, fromType);
    }

    @Override
    public void toGameDetailActivity(Activity activity, long gameId, long fromType, boolean flag, int statFrom) {
        open(activity, "gameDetail", gameId, statFrom, fromType, flag);
    }

    @Override
    public void toGuildList(Activity activity) {
        open(activity, "guildList");
    }

    @Override
    public void toDorvoTorActivity(Context context, int selectIndex) {
        open(context, "dorvoTor", selectIndex);
    }

    @Override
    public void toLoginSlideVerifyPage(Activity activity, String url) {
        open(activity, "loginSlideVerify", url);
    }

    @Override
    public void toMobilePhoneAuthTokenActivity(Activity activity) {
        open(activity, "mobilePhoneAuthToken");
    }

    @Override
    public void toMomentDetail(Activity activity, long topicId, long topMomentId) {
        open(activity, "momentDetail", topicId, topMomentId);
    }

    @Override
    public void toMyChannelList(Activity activity, int type) {
        open(activity, "myChannelList", type);
    }

    @Override
    public void toRealNameAuth(Context context) {
        open(context, "realNameAuth");
    }

    @Override
    public void toTeenRoomActivity(Context context, String token, String channelKey) {
        open(context, "teenRoom", token, channelKey);
    }

    @Override
    public void toUserFansListActivity(Activity activity, long uid, Bundle params) {
        open(activity, "userFansList", uid, params);
    }

    @Override
    public void toUserFocusListActivity(Activity activity, long uid, Bundle params) {
        open(activity, "userFocusList", uid, params);
    }

    @Override
    public void toPhotoDisplay(Context context, String url) {
        open(context, "photoDisplay", url);
    }

    /** The viewer opens as a page; there is no popup component to hand back. */
    @Override
    public DreamerBasePopupComponent toPhotoDisplayDialog(FragmentActivity activity, String url) {
        open(activity, "photoDisplay", url);
        return null;
    }

    @Override
    public DreamerBasePopupComponent toPhotoDisplayDialog(FragmentActivity activity, ArrayList<MediaItem> data, int index) {
        open(activity, "photoListDisplay", index, data);
        return null;
    }

    @Override
    public void toPhotoDisplayWithActTransition(Activity activity, String url, FastTransitionViewManager manager) {
        open(activity, "photoDisplay", url);
    }

    @Override
    public void toPhotoListDisplay(Context context, ArrayList<MediaItem> data, int index) {
        open(context, "photoListDisplay", index, data);
    }

    @Override
    public void toPhotoListDisplayV2(Context context, ArrayList<MediaItem> data, int index, Bundle uiConfig) {
        open(context, "photoListDisplay", index, data, uiConfig);
    }

    @Override
    public void toPhotoListDisplayWithActTransition(Activity activity, ArrayList<MediaItem> data, int index, Bundle uiConfig,
                                                    FastTransitionViewManager manager) {
        open(activity, "photoListDisplay", index, data, uiConfig);
    }

    @Override
    public void toQrCodeActivity(Activity activity) {
        open(activity, "qrCode");
    }

    @Override
    public void toSMSDownVerificationActivity(Activity activity) {
        open(activity, "smsDownVerification");
    }

    @Override
    public void toSMSUpVerificationActivity(Activity activity) {
        open(activity, "smsUpVerification");
    }

    @Override
    public void toSelectTypeChannelList(Activity act, int requestCode, String title) {
        open(act, "selectTypeChannelList", requestCode, title);
    }

    @Override
    public void toAllCategoryPage(Context context) {
        open(context, "allCategory");
    }

    @Override
    public void toAllGameListActivity(Activity activity) {
        open(activity, "allGameList");
    }

    @Override
    public void toMyFocusListActivity(Activity activity, Bundle params) {
        open(activity, "myFocusList", params);
    }

    @Override
    public void toMySubscriptionActivity(Activity activity, Bundle params) {
        open(activity, "mySubscription", params);
    }

    @Override
    public void toMyFansListActivity(Activity activity, Bundle params) {
        open(activity, "myFansList", params);
    }

    @Override
    public void toNewerRedWalletActivity(Activity activity) {
        open(activity, "newerRedWallet");
    }

    @Override
    public boolean toQQGroup(Activity activity, String key) {
        if (key == null || key.trim().isEmpty()) {
            Logger.warn(TAG, "qqGroup: no group key");
            return false;
        }
        return open(activity, "qqGroup", key);
    }

    @Override
    public Observable<Boolean> isShowPrivaZo() {
        return Observable.just(showPrivaZo);
    }

    @Override
    public void toNearLivePage(Context context) {
        open(context, "nearLive");
    }
}
