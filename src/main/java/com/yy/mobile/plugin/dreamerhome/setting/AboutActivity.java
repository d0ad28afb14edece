package com.yy.mobile.plugin.dreamerhome.setting;

import app.privacy.PrivacyConfig;

import statistic.StatisticApi;

import service.ServiceLocator;

import navigation.WebViewNavigator;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.common.ui.widget.ActionBar;
import com.yy.mobile.plugin.dreamerhome.setting.viewmodel.AboutViewModel;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.AppVersionUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;
import com.yy.peiwan.util.DateFormatUtil;

import core.update.DefaultUpgradeStrategy;
import core.update.UpgradeContext;
import core.update.UpgradeStatus;

/**
 * Registered with ARouter under this path, so other code can open the screen by path rather than
 * by class.
 */
@Route(path = "/home/setting/about")
public class AboutActivity extends BaseCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;

    /**
     * Created once by initUpgradeApk at the end of onCreate and torn down in onDestroy; the click
     * handler checks for null before using it.
     */
    private UpgradeContext upgradeHandler;

    private TextView checkVersionView;

    private AboutViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"onCreate", savedInstanceState});
        super.onCreate(savedInstanceState);

        // The layout must be set before initTitleBar and every findViewById below, or those
        // lookups find nothing.
        setContentView(R.layout.activity_about);

        initTitleBar();

        TextView servicePolicy = findViewById(R.id.service_policy);
        TextView privacyPolicy = findViewById(R.id.privacy_policy);
        TextView roomManagerPolicy = findViewById(R.id.room_manager_policy);
        TextView permissionPolicyText = findViewById(R.id.permission_policy);
        TextView livePolicyText = findViewById(R.id.live_policy);
        TextView violationManagerPolicy = findViewById(R.id.violation_manager_policy);
        TextView recordNumberText = findViewById(R.id.record_number);


        checkVersionView = findViewById(R.id.check_version);

        // Paint.setFlags replaces the whole flag set with underline only, so anti-aliasing is
        // switched back on by the following call; the same pair is applied to each of the seven
        // links.
        servicePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        servicePolicy.getPaint().setAntiAlias(true); // 抗锯齿
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setAntiAlias(true); // 抗锯齿
        roomManagerPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        roomManagerPolicy.getPaint().setAntiAlias(true); // 抗锯齿
        permissionPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        permissionPolicyText.getPaint().setAntiAlias(true); // 抗锯齿
        livePolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        livePolicyText.getPaint().setAntiAlias(true); // 抗锯齿
        violationManagerPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        violationManagerPolicy.getPaint().setAntiAlias(true); // 抗锯齿
        recordNumberText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recordNumberText.getPaint().setAntiAlias(true); // 抗锯齿

        // Scoped to this activity, so the ViewModel survives configuration changes; observing with
        // this as owner delivers status only while the activity is active.
        viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        viewModel.getVelneDexStatus().observe(this, status -> {
            updateViolationView(violationManagerPolicy, (Boolean) status);
        });


        // Checks run in order: no network shows a toast and stops, an upgrade already in progress
        // shows a toast, otherwise the upgrade check runs and a statistic event is sent.
        checkVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$1", new Object[]{"onClick", v});
                if (!isNetworkAvailable()) {
                    ToastUtil.show("当前网络不可用");
                    return;
                }
                if (UpgradeStatus.INSTANCE.isUpgrading()) {
                    ToastUtil.show("正在下载中");
                } else {
                    if (upgradeHandler != null) {
                        upgradeHandler.onExecute(false);
                        ((StatisticApi) ServiceLocator.get(StatisticApi.class)).sendEventStatistic("11303", "0001");
                    }
                }
            }
        });

        servicePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$2", new Object[]{"onClick", v});
                // The config is fetched on every click, so a PrivacyConfig that becomes available
                // after the screen opened is still used; the other policy links follow the same
                // pattern.
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getUserDeclareUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getUserDeclareUrl());
                }
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$3", new Object[]{"onClick", v});
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getUserPrivacyUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getUserPrivacyUrl());
                }
            }
        });

        roomManagerPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$4", new Object[]{"onClick", v});
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getChatRoomOwnerPrivacyUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getChatRoomOwnerPrivacyUrl());
                }
            }
        });

        permissionPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$5", new Object[]{"onClick", v});
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getAccountAuthUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getAccountAuthUrl());
                }
            }
        });

        livePolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$6", new Object[]{"onClick", v});
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getLiveUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getLiveUrl());
                }
            }
        });

        recordNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$7", new Object[]{"onClick", v});
                // Any failure to start the viewer, such as no app able to handle the intent, is
                // caught and only logged, so the click does nothing visible.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                    intent.setData(uri);
                    ContextCompat.startActivity(AboutActivity.this, intent, null);
                } catch (Exception e) {
                    Logger.debug("AboutActivity", "startActivity failed");
                }
            }
        });

        violationManagerPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_AboutActivity$8", new Object[]{"onClick", v});
                PrivacyConfig config = DartsApi.getDartsNullable(PrivacyConfig.class);
                if (config != null && !config.getViolationManagerPolicyUrl().isEmpty()) {
                    ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toJSSupportedWebView(AboutActivity.this, config.getViolationManagerPolicyUrl());
                }
            }
        });

        // Shown as the localized prefix followed by the app's version name.
        TextView versionName = findViewById(R.id.version);
        String versionStr = getString(R.string.str_about_version_str_prefix);
        AppVersionUtil.VersionInfo versionInfo = AppVersionUtil.getVersionInfo(getContext());
        versionName.setText(versionStr + versionInfo.getVersionName(this));

        TextView copyRightView = findViewById(R.id.tv_copyright_year);
        copyRightView.setText(String.format(getResources().getString(R.string.str_about_copyright),DateFormatUtil.format("yyyy")));

        // Runs last so the upgrade helper is created only after the views and listeners are in
        // place.
        initUpgradeApk();


    }

    private void initTitleBar() {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"initTitleBar"});
        actionBar = (ActionBar) findView(androidx.constraintlayout.widget.R.id.action_bar);
        // Title-bar clicks land in this activity's onClick, which closes the screen only for the
        // left view.
        actionBar.setOnTitleClickListener(this);
    }

    private void initUpgradeApk() {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"initUpgradeApkBusiness"});
        // The null check keeps a second call from creating another UpgradeContext.
        if (upgradeHandler == null) {
            DefaultUpgradeStrategy strategyImpl = new DefaultUpgradeStrategy();
            upgradeHandler = new UpgradeContext(this, strategyImpl);
            upgradeHandler.onCreate(this);
        }
    }

    @Override
    public void onClick(View view) {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"onClick", view});
        // Only the left title view closes the screen; clicks on any other title view are ignored.
        if (view == actionBar.getLeftView()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"onDestroy"});
        // The upgrade helper is released after the base teardown and only if it was created.
        super.onDestroy();
        if (upgradeHandler != null) {
            upgradeHandler.onDestroy();
        }
    }


    /**
     * A null status leaves the link as laid out; true shows it and false removes it from the
     * layout with GONE.
     */
    private static void updateViolationView(TextView violationManagerPolicy, Boolean velneDexStatus) {
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"lambda$onCreate$0", violationManagerPolicy, velneDexStatus});
        Logger.debug("AboutActivity", "velneDexStatus: " + velneDexStatus);
        if (velneDexStatus != null) {
            violationManagerPolicy.setVisibility(velneDexStatus ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Only logs and defers to the base class; no state is refreshed on resume.
        LogInjectManager.info("Inject_AboutActivity", new Object[]{"onResume"});
        super.onResume();
    }
}
