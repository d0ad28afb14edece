// Stand-in for the host's teenager-mode core (served for TeenagerModeManager and
// TeenagerModeService): the mode is off until the host or a test switches it; the limit dialog is
// a plain alert; the password check page is opened by the plug-in's own ITeenageManagerKey hook.
package teenager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.util.log.Logger;

public final class TeenagerModeStandIn implements TeenagerModeManager, TeenagerModeService {
    public static final TeenagerModeStandIn INSTANCE = new TeenagerModeStandIn();

    private volatile boolean open;
    private volatile String tempPassword;
    private volatile String password;

    private TeenagerModeStandIn() {
    }

    public void setTeenagerModeOpenState(boolean open) {
        this.open = open;
        Logger.info("TeenagerMode", "open=%s", open);
    }

    @Override
    public boolean getTeenagerModeOpenState() {
        return open;
    }

    @Override
    public void showTeenagerModeLimitDialog(Context context) {
        Logger.info("TeenagerMode", "limit dialog on %s", context);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage("未成年人模式已开启，该功能暂不可用")
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    @Override
    public void toPasswordValidPage(Activity activity) {
        ITeenageManagerKey hooks = DartsApi.getDartsNullable(ITeenageManagerKey.class);
        if (hooks != null) hooks.toPasswordValidPage(activity);
    }

    @Override
    public String getTempPassword() {
        return tempPassword;
    }

    @Override
    public void setTempPassword(String password) {
        tempPassword = password;
    }

    /** Keeps the password entered (tempPassword) and turns the mode on; fails when none was entered. */
    @Override
    public io.reactivex.Observable<TeenagerPasswordResult> savePasswordAndOpenTeenagerMode() {
        return io.reactivex.Observable.fromCallable(() -> {
            String pw = tempPassword;
            if (pw == null || pw.isEmpty()) return new TeenagerPasswordResult(false, "请输入密码");
            password = pw;
            setTeenagerModeOpenState(true);
            return new TeenagerPasswordResult(true, "");
        });
    }

    /** Turns the mode off when the password is the saved one. */
    @Override
    public io.reactivex.Observable<TeenagerPasswordResult> verifyPasswordCloseTeenagerMode(String pw) {
        return io.reactivex.Observable.fromCallable(() -> {
            if (password == null || !password.equals(pw)) return new TeenagerPasswordResult(false, "密码错误");
            setTeenagerModeOpenState(false);
            return new TeenagerPasswordResult(true, "");
        });
    }
}
