/*
 * Screen for editing the current user's profile, reached by the /home/me/edit route. onCreate sets
 * the layout, reads the initial action from the launch intent and makes the action bar's left view
 * close the screen. It then loads the logged-in user's info in the background into userInfo.
 * Activity results with request codes 2010–2011 go to the base edit fragment, and those with
 * 1010–1012 go to the album edit fragment.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import usercache.UserInfoCacheApi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.R;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.ui.widget.ActionBar;
import com.yy.core.user.api.UserLevel;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.BaseActivity;
import com.garvato.core.CoreManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 编辑个人资料
 */
@Route(path = "/home/me/edit")
public class EditInfoActivity extends BaseActivity {

    /**
     * Intent extra holding one of the ACTION_* values. initArgs reads it with 0 (ACTION_DEFAULT)
     * when it is absent, and onPostResume removes it from the intent.
     */
    public static final String KEY_INIT_ACTIONS = "init_actions";

    public static final String KEY_HAS_SHOW_TAKE_PHOTO_TIPS = "key_has_show_take_photo_tips";
    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_ADD_PHOTO = 1;
    public static final int ACTION_ADD_PHOTO_AND_VIDEO = 2;
    public static final int ACTION_UPLOAD_VOICE = 3;

    private static final String TAG = EditInfoActivity.class.getSimpleName();

    private ZyUserInfo userInfo;
    private ActionBar actionBar;

    private int initActions = ACTION_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_EditInfoActivity", new Object[]{"onCreate", savedInstanceState});
        super.onCreate(savedInstanceState);

        // The layout must be set before initView; otherwise findViewById returns null and
        // actionBar.setBackground throws.
        setContentView(com.yy.mobile.plugin.dreamerhomex.R.layout.activity_info_edit);

        initArgs();
        initView();
    }

    @Override
    protected void onPostResume() {
        LogInjectManager.info("Inject_EditInfoActivity", new Object[]{"onPostResume"});
        super.onPostResume();
        // After the first resume, later reads of this extra from the same intent object get 0, but
        // initActions keeps the value it already read.
        getIntent().removeExtra(KEY_INIT_ACTIONS);
    }

    private void initArgs() {
        LogInjectManager.info("Inject_EditInfoActivity", new Object[]{"initArgs"});
        initActions = getIntent().getIntExtra(KEY_INIT_ACTIONS, 0);
    }

    private void initView() {
        LogInjectManager.info("Inject_EditInfoActivity", new Object[]{"initView"});
        actionBar = findViewById(R.id.action_bar);
        actionBar.setBackground(getResources().getColor(2131099794), null);
        actionBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_EditInfoActivity$1", new Object[]{"onClick", v});
                // Clicks on any view other than the left one do nothing.
                if (actionBar.getLeftView() == v) {
                    finish();
                }
            }
        });
        initData();
    }

    private void initData() {
        LogInjectManager.info("Inject_EditInfoActivity", new Object[]{"initData"});
        UserInfoCacheApi coreBp = (UserInfoCacheApi) CoreManager.getCore(UserInfoCacheApi.class);
        // Fetches the logged-in user's info with UserLevel.Default on an io thread and delivers it
        // on the main thread. The subscription is passed to addDisposable rather than kept
        // locally.
        addDisposable(coreBp.getUserInfo(LoginManager.getUserId(), UserLevel.Default, false, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZyUserInfo>() {
                    @Override
                    public void accept(ZyUserInfo userInfo) {
                        LogInjectManager.info("Inject_EditInfoActivity$2", new Object[]{"accept", userInfo});
                        Logger.info(TAG, "accept reqPersonInfo");
                        EditInfoActivity.this.userInfo = userInfo;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only an error is logged, and userInfo keeps its previous
                        // value, which is null if no fetch has succeeded.
                        Logger.error(TAG, "reqPersonInfo failed: " + throwable);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInjectManager.info("Inject_EditInfoActivity",
                new Object[]{"onActivityResult", new Integer(requestCode), new Integer(resultCode), data});
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debugf(TAG, "onActivityResult request:%d, result:%d, data is %b", requestCode, resultCode, data != null);
        // 处理基础编辑模块
        if (requestCode == 2010 || requestCode == 2011) {
            Fragment mainFragment = getSupportFragmentManager().findFragmentById(com.yy.mobile.plugin.dreamerhomex.R.id.base_edit_fragment);
            // If the fragment is absent, the result is dropped after an error is logged.
            if (mainFragment != null) {
                mainFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                Logger.error(TAG, "base_edit_fragment null!!");
            }
        }

        // 处理相册编辑模块
        if (requestCode == 1010 ||
                requestCode == 1011 ||
                requestCode == 1012) {
            Fragment mainFragment = getSupportFragmentManager().findFragmentById(com.yy.mobile.plugin.dreamerhomex.R.id.edit_album_fragment);
            if (mainFragment != null) {
                mainFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                Logger.error(TAG, "edit_album_fragment null!!");
            }
        }
    }
}
