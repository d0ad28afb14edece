/*
 * Bottom sheet popup, full width and 494 dp tall, that closes on back or on a touch outside and
 * hosts a GiftSelectFragment for the uid in its arguments. onViewCreated wires the navigator bar's
 * back view to hide(). It then reads the uid before creating the child fragment, because both that
 * fragment and the statistics event use it. It sends the same 10410/0002 statistics event that
 * UserInfoActivity sends for a profile view.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import statistic.StatisticApi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.yy.common.ui.widget.NavigatorBar;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftSelectFragment;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.ScreenHelper;
import com.yy.peiwan.baseui.BasePopupComponentAdapter;
import com.garvato.core.CoreManager;

import java.util.HashMap;

public class UserInfoDialog extends BasePopupComponentAdapter {

    /**
     * -1 when the arguments lack "extra_uid", or left at 0 when there are no arguments.
     */
    private long uid;

    @Override
    public int layoutId() {
        return R.layout.dialog_user_info;
    }

    @Override
    public Builder builder() {
        Builder builder = super.builder();
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAnimStyle(R.style.AnimBottom);
        builder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenHelper.getInstance().dp(494)));
        return builder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavigatorBar navigatorBar = view.findViewById(R.id.navigator_bar);
        View backView = navigatorBar.backView;
        // When the navigator bar has no back view, the dialog can still be closed by cancelling or
        // by a touch outside.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        initIntentExtra();
        initGiftSelectFragment();
    }

    private void initIntentExtra(){
        Bundle bundle = getArguments();
        if( bundle != null ){
            uid = bundle.getLong("extra_uid",-1);
        }
    }

    private void initGiftSelectFragment() {
        GiftSelectFragment giftSelectFragment = GiftSelectFragment.newInstance(false, uid, true);
        // The child fragment manager places the gift fragment inside this dialog's own
        // rl_container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_container, giftSelectFragment);
        transaction.commitAllowingStateLoss();

        // is_ownr_user is 1 only when uid equals the logged-in uid. The event is skipped if
        // StatisticApi is unavailable.
        HashMap<String, Object> map = new HashMap<String, Object>(){{
            put("trgt_uid", "" + uid);
            put("is_ownr_user", uid == LoginManager.getUid() ? 1 : 0);
        }};
        StatisticApi api = CoreManager.getCore(StatisticApi.class);
        if (api != null) {
            api.sendEventStatistic("10410", "0002", map);
        }
    }
}
