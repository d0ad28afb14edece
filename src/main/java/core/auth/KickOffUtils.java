/*
 * Reacts to a server kick-off by choosing a dialog from a reason code. handleKickOff decodes the
 * payload bytes to text and routes to the freeze, kick-off, ban or plain OK popup. Each popup
 * reuses the dialog manager of a context that implements IDialogBaseDelegate, or builds a new
 * CommonDialog when there is none. The dialog buttons then end the session through AuthManager or
 * AuthCoreApi, re-run auto login, or open the login route through toLogin, which needs a
 * registered HomeFunApi service.
 */
package core.auth;

import app.flavor.HomeFunApi;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import service.ServiceLocator;

import com.yy.core.auth.bean.AccountInfo;

import prefs.PreferenceHelper;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.IAccountCore;
import com.yy.dreamer.LoginParams;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.ylink.bridge.coreapi.AuthCoreApi;
import com.yy.peiwan.baseui.IDialogBaseDelegate;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.dialog.DialogItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KickOffUtils {

    /**
     * The payload is decoded with the platform default charset. It must be non-null for every
     * reason except 10, because the other branches pass it to new String(byte[]).
     */
    public static void handleKickOff(final Context context, byte[] payload, int ureason, boolean bindingYYAccount, final boolean clearTask, boolean finishActivity) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"doKickOff", context, payload, new Integer(ureason), new Boolean(bindingYYAccount), new Boolean(clearTask), new Boolean(finishActivity)});
        // Reason 0 goes to the freeze dialog, which replaces an empty decoded payload with its
        // fixed text.
        if (ureason == 0) {
            popupFreeze(context, new String(payload));
        } else if (ureason == 12) {
            Logger.debug(context, "dokickoff,bindingYYAccount=" + bindingYYAccount);
            // For reason 12 nothing is shown while bindingYYAccount is true. Otherwise the payload
            // goes to the plain OK dialog, the same as any unlisted reason.
            if (bindingYYAccount) {
                return;
            }
            popupOkDialog(context, new String(payload));
        } else if (ureason == 10) {
            // Reason 10 ignores the payload. clearTask and finishActivity are used only on this
            // path.
            popupKickoff(context, clearTask, finishActivity);
        } else if (ureason == 13) {
            popupBanned(context, new String(payload));
        } else {
            popupOkDialog(context, new String(payload));
        }
    }


    /**
     * Custom enter and exit animation pair from the plugin resources, attached to the login
     * navigation in toLogin.
     */
    private static ActivityOptionsCompat buildOptions(Context context) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"options", context});
        return ActivityOptionsCompat.makeCustomAnimation(context, R.anim.kjcore_card_slide_right_enter, R.anim.kjcore_card_slide_left_exit);
    }

    /**
     * Shows the payload as the message, or the fixed freeze text when the payload is empty.
     */
    public static void popupFreeze(final Context context, String payload) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"popupFreeze", context, payload});
        if (IntParser.isEmpty(payload)) {
            payload = "你的帐号由于多次输错验证码，已被封禁";
        }
        CommonDialog dialogManager = null;
        // A delegate must return a CommonDialog or null, since its manager is cast. A null result
        // falls through to a freshly built CommonDialog.
        if (context instanceof IDialogBaseDelegate) {
            dialogManager = (CommonDialog) ((IDialogBaseDelegate) context).getDialogManager();
        }
        if (dialogManager == null) {
            dialogManager = new CommonDialog(context, false, false);
        }
        // OK only logs out through AuthManager. Unlike popupOkDialog, it does not open the login
        // screen.
        dialogManager.showOkDialog(payload, false, true, new DialogManager.DialogOkListener() {
            @Override
            public void onOk() {
                LogInjectManager.info("Inject_KickOffUtils$1", new Object[]{"onOk"});
                AuthManager.getInstance().logout();
            }
        });
    }

    public static void popupKickoff(final Context context, final boolean clearTask, final boolean finishActivity) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"popupKickoff", context, new Boolean(clearTask), new Boolean(finishActivity)});
        // Re-login first clears the has_been_kickoff preference. It then sets autoLogin on the
        // last saved account and stores that account back, and finally calls autoLogin. Each
        // service lookup is null-checked, so a missing service skips only its own step.
        DialogItem relogin = new DialogItem("重新登录", new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_KickOffUtils$3", new Object[]{"onClick"});
                PreferenceHelper.getInstance().putBoolean("has_been_kickoff", false);
                IAccountCore auth = ServiceLocator.getService(IAccountCore.class);
                if (auth != null) {
                    AccountInfo account = auth.getLastLoginAccount();
                    if (account != null) {
                        account.autoLogin = true;
                        auth.updateLastLoginAccount(account);
                    }
                }
                AuthCoreApi authCoreApi = ServiceLocator.getService(AuthCoreApi.class);
                if (authCoreApi != null) {
                    authCoreApi.autoLogin();
                }
            }
        });
        // Switch account and the logout item below run the same steps: log out through
        // AuthCoreApi, optionally finish the activity, then open login with loading shown only
        // when clearTask is false.
        DialogItem changelogin = new DialogItem("切换帐号", new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_KickOffUtils$4", new Object[]{"onClick"});
                AuthCoreApi authCoreApi = ServiceLocator.getService(AuthCoreApi.class);
                if (authCoreApi != null) {
                    authCoreApi.logout();
                }

                // When finishActivity is true, context must be an Activity, because it is cast
                // before finish() is called.
                if (finishActivity) {
                    ((Activity) context).finish();
                }

                if (clearTask) {
                    toLogin(context, true, false);
                } else {
                    toLogin(context, true, true);
                }
            }
        });

        // Only re-login and switch go into the item list. The logout item is passed to
        // showItemDialog as a separate argument.
        List<DialogItem> dataList = new ArrayList<>();
        dataList.add(relogin);
        dataList.add(changelogin);

        DialogItem logout = new DialogItem("退出帐号", new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_KickOffUtils$5", new Object[]{"onClick"});
                AuthCoreApi authCoreApi = ServiceLocator.getService(AuthCoreApi.class);
                if (authCoreApi != null) {
                    authCoreApi.logout();
                }

                if (finishActivity) {
                    ((Activity) context).finish();
                }

                if (clearTask) {
                    toLogin(context, true, false);
                } else {
                    toLogin(context, true, true);
                }
            }
        });
        CommonDialog dialogManager = null;
        if (context instanceof IDialogBaseDelegate) {
            dialogManager = (CommonDialog) ((IDialogBaseDelegate) context).getDialogManager();
        }
        if (dialogManager == null) {
            dialogManager = new CommonDialog(context, false, false);
        }
        dialogManager.setCanceledOnClickBackKey(false);
        dialogManager.setCanceledOnClickOutside(false);

        // Any dialog already open on this manager is dismissed before the kick-off choice is
        // shown.
        dialogManager.dismissDialog();
        dialogManager.showItemDialog(11, "你的帐号已在其它手机登录", dataList, logout);
    }

    private static void popupOkDialog(final Context context, String payload) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"popupKickoff2", context, payload});
        CommonDialog dialogManager = null;
        if (context instanceof IDialogBaseDelegate) {
            dialogManager = (CommonDialog) ((IDialogBaseDelegate) context).getDialogManager();
        }
        if (dialogManager == null) {
            dialogManager = new CommonDialog(context, false, false);
        }
        dialogManager.showOkDialog("", payload, "确定", false, false,
                true, false,
                new DialogManager.DialogOkListener() {
                    @Override
                    public void onOk() {
                        LogInjectManager.info("Inject_KickOffUtils$2", new Object[]{"onOk"});
                        // Navigation to login, with loading shown, starts before
                        // AuthManager.logout() runs.
                        toLogin(context, true, true);
                        AuthManager.getInstance().logout();
                    }
                });
    }

    private static void popupBanned(Context context, String payload) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"popupKickoff3", context, payload});
        Logger.info(context, "alice bob uReason=13 popupKickoff3 content=" + payload);
        // 需要对服务整个整个json回来的描述进行解析。
        try {
            // Example: {"ban":"b","unban":"U","reason":"R","comment":"C"} becomes "您因[ R
            // ]被系统暂时禁封，请于[ U ]之后再尝试登录YY。<p/>C". Text that is not JSON, or that lacks any of the
            // four keys, throws before the reassignment. The warning is logged and payload keeps
            // its raw text.
            JSONObject jsonObject = new JSONObject(payload);
            // required key; throws if absent
            jsonObject.getString("ban");
            String unbanned = jsonObject.getString("unban");
            payload = "您因[ " + jsonObject.getString("reason") + " ]被系统暂时禁封，请于[ " + unbanned + " ]之后再尝试登录YY。<p/>" + jsonObject.getString("comment");
        } catch (Exception e) {
            Logger.warn(context, e);
        }
        // A built message always contains fixed text. The fallback can therefore only apply when
        // parsing failed and the raw payload was empty.
        if (IntParser.isEmpty(payload)) {
            payload = "你的帐号已被封禁,请联系客服或登录安全中心了解被封禁的原因";
        }
        CommonDialog dialogManager = null;
        if (context instanceof IDialogBaseDelegate) {
            dialogManager = (CommonDialog) ((IDialogBaseDelegate) context).getDialogManager();
        }
        if (dialogManager == null) {
            dialogManager = new CommonDialog(context, false, false);
        }
        // OK logs out through AuthManager without navigating to login.
        dialogManager.showOkDialog(payload, false, true, new DialogManager.DialogOkListener() {
            @Override
            public void onOk() {
                LogInjectManager.info("Inject_KickOffUtils$6", new Object[]{"onOk"});
                AuthManager.getInstance().logout();
            }
        });
    }

    /**
     * Opens the login route from HomeFunApi.getLoginRouterUrl(), passing isGoToLogin under
     * LoginParams' go-to-login key and isShowLoading under "key_to_login_is_show_loading", with
     * the animation from buildOptions. If no HomeFunApi is registered, nothing happens.
     */
    public static void toLogin(Context context, boolean isGoToLogin, boolean isShowLoading) {
        LogInjectManager.info("Inject_KickOffUtils", new Object[]{"toLogin", context, new Boolean(isGoToLogin), new Boolean(isShowLoading)});
        HomeFunApi api = ServiceLocator.getService(HomeFunApi.class);
        if (api != null) {
            ARouter.getInstance().build(api.getLoginRouterUrl())
                    .withBoolean(LoginParams.Companion.getGoToLoginKey(), isGoToLogin)
                    .withBoolean("key_to_login_is_show_loading", isShowLoading)
                    .withOptionsCompat(buildOptions(context))
                    .navigation(context);
        }
    }
}
