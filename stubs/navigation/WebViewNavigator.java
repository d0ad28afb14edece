// Stand-in for the tabs plug-in's navigation API that this plug-in implements (delegate
// PluginTabsCoreDelegateImpl, looked up through ServiceLocator): web pages and the host's screens.
package navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivavik.fast.transition.FastTransitionViewManager;
import com.yy.common.javascript.LocationParams;

import java.util.ArrayList;

import service.ServiceLocator;

public interface WebViewNavigator {
    /** opens url in the registered navigator's web view (nothing when none is registered) */
    static void open(Context context, String url, String title, boolean mayTop, boolean showPercent, boolean hasTitle) {
        WebViewNavigator navigator = ServiceLocator.get(WebViewNavigator.class);
        if (navigator != null) {
            navigator.toJSSupportedWebView(context, url, title, mayTop, showPercent);
        }
    }

    void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount);

    void toCustomServiceAndFeedBack();

    void notifyActive();

    void openDialogWebActivity(Context context, String url, LocationParams webDialogParam, boolean isSetContentSize);

    void skipToGameTother(Context context);

    void toChannelList(Activity activity, long type);

    void toZennoRioListActivity(Activity activity);

    void toCommunitySquareActivity(Activity activity);

    void toDialogWebAnimActivity(Context context, String url, String ackKey, String picUrl, int giftType, int reqId,
                                 int audienceAniCount, int resultCode, boolean isSetContentSize);

    void toEntertainmentActivity(Activity context);

    void toGameDetailActivity(Activity activity, long gameId, int statFrom);

    void toGameDetailActivity(Activity activity, long gameId, long fromType, int statFrom);

    void toGameDetailActivity(Activity activity, long gameId, long fromType, boolean flag, int statFrom);

    void toGuildList(Activity activity);

    void toJSSupportedWebView(Context context, String url);

    void toJSSupportedWebView(Context context, String url, boolean showpercent);

    void toJSSupportedWebView(Context context, String url, String title, boolean mayTop, boolean showPercent);

    void toDorvoTorActivity(Context context, int selectindex);

    void toMobilePhoneAuthTokenActivity(Activity activity);

    void toMomentDetail(Activity activity, long topicId, long topMomentId);

    void toMyChannelList(Activity activity, int type);

    void toRealNameAuth(Context context);

    void toTeenRoomActivity(Context context, String token, String channelKey);

    void toUserFansListActivity(Activity activity, long uid, Bundle params);

    void toUserFocusListActivity(Activity activity, long uid, Bundle params);

    void toPhotoListDisplay(Context context, ArrayList<MediaItem> data, int index);

    void toPhotoListDisplayV2(Context context, ArrayList<MediaItem> data, int index, Bundle mUIConfig);

    void toPhotoDisplayWithActTransition(Activity activity, String url, FastTransitionViewManager fastTransitionManager);

    void toPhotoListDisplayWithActTransition(Activity activity, ArrayList<MediaItem> data, int index, Bundle mUIConfig,
                                             FastTransitionViewManager fastTransitionManager);

    void toQrCodeActivity(Activity activity);

    void toSMSDownVerificationActivity(Activity activity);

    void toSMSUpVerificationActivity(Activity activity);

    void toSearchActivity(Activity activity);

    void toSearchActivity(Activity activity, String mSearchText);

    void toSelectTypeChannelList(Activity act, int requestCode, String title);

    void toSignActivity(Context context, String url);

    void toAllCategoryPage(Context context);

    void toAllGameListActivity(Activity activity);

    void toMyFocusListActivity(Activity activity, Bundle params);

    void toMySubscriptionActivity(Activity activity, Bundle params);

    void toMyFansListActivity(Activity activity, Bundle params);

    void toNearLivePage(Context context);
}
