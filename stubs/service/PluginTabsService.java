// Stands in for the tabs plug-in's own API (registered in the ServiceLocator by that plug-in once it is
// loaded): the screens and pickers that the tabs bridge (delegate/PluginTabsCoreDelegateImpl) hands on to
// it. Served here by PluginTabsStandIn.
package service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivavik.fast.transition.FastTransitionViewManager;
import com.yy.peiwan.baseui.DreamerBasePopupComponent;

import java.util.ArrayList;

import io.reactivex.Observable;
import navigation.MediaItem;

public interface PluginTabsService {
    void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount);

    void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount, int typeOption);

    void takePhoto(Activity act, int requestCode, int selectedMediaType, int chooseMediaCount, ArrayList<MediaItem> data);

    void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount);

    void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount, int mode);

    void takePhoto(Fragment fragment, int requestCode, int selectedMediaType, int chooseMediaCount, ArrayList<MediaItem> data);

    void toChoosePhotoDialogActivity(Activity act, int requestCode, boolean enable);

    void popupMyFocusAnchors(View anchorView);

    void toChannelList(Activity activity, long type);

    void toZennoRioListActivity(Activity activity);

    void toSearchActivity(Activity activity);

    void toSearchActivity(Activity activity, String searchText);

    void toGameDetailActivity(Activity activity, long gameId, int statFrom);

    void toGameDetailActivity(Activity activity, long gameId, long fromType, int statFrom);

    void toGameDetailActivity(Activity activity, long gameId, long fromType, boolean flag, int statFrom);

    void toGuildList(Activity activity);

    void toDorvoTorActivity(Context context, int selectIndex);

    void toLoginSlideVerifyPage(Activity activity, String url);

    void toMobilePhoneAuthTokenActivity(Activity activity);

    void toMomentDetail(Activity activity, long topicId, long topMomentId);

    void toMyChannelList(Activity activity, int type);

    void toRealNameAuth(Context context);

    void toTeenRoomActivity(Context context, String token, String channelKey);

    void toUserFansListActivity(Activity activity, long uid, Bundle params);

    void toUserFocusListActivity(Activity activity, long uid, Bundle params);

    void toPhotoDisplay(Context context, String url);

    DreamerBasePopupComponent toPhotoDisplayDialog(FragmentActivity activity, String url);

    DreamerBasePopupComponent toPhotoDisplayDialog(FragmentActivity activity, ArrayList<MediaItem> data, int index);

    void toPhotoDisplayWithActTransition(Activity activity, String url, FastTransitionViewManager manager);

    void toPhotoListDisplay(Context context, ArrayList<MediaItem> data, int index);

    void toPhotoListDisplayV2(Context context, ArrayList<MediaItem> data, int index, Bundle uiConfig);

    void toPhotoListDisplayWithActTransition(Activity activity, ArrayList<MediaItem> data, int index, Bundle uiConfig,
                                             FastTransitionViewManager manager);

    void toQrCodeActivity(Activity activity);

    void toSMSDownVerificationActivity(Activity activity);

    void toSMSUpVerificationActivity(Activity activity);

    void toSelectTypeChannelList(Activity act, int requestCode, String title);

    void toAllCategoryPage(Context context);

    void toAllGameListActivity(Activity activity);

    void toMyFocusListActivity(Activity activity, Bundle params);

    void toMySubscriptionActivity(Activity activity, Bundle params);

    void toMyFansListActivity(Activity activity, Bundle params);

    void toNewerRedWalletActivity(Activity activity);

    /** Asks to join the QQ group with this key; whether the join page could be opened. */
    boolean toQQGroup(Activity activity, String key);

    /** Whether the privacy-zone entry is shown. */
    Observable<Boolean> isShowPrivaZo();

    void toNearLivePage(Context context);
}
