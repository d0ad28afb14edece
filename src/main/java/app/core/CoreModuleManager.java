/*
 * Runs startup registration of core services in a fixed order. Env is initialised first, and the
 * factory class is handed to EntCoreManager before any register call. Three server groups are then
 * registered with the same service-setting ordinal. After that come heartbeat statistics,
 * game-over registration, creation of the log-upload core, and an OOM radar listener for received
 * data.
 */
package app.core;

import android.content.Context;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.consts.Env;
import com.yy.core.wellato.HeartStatistics;
import com.yy.core.yyp.ActivityServers;
import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.PeiwanServers;
import com.yy.core.yyp.impl.EntCoreFactoryImpl;
import com.yy.core.yyp.impl.EntCoreManager;
import com.yy.mobile.logupload.LogUploadCoreImpl;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;

import core.cloudgamequeue.GameOverModel;

import net.ixvevel.OomRadarListener;

/**
 * 调用需要提前加载的core，比如yyp
 */

public class CoreModuleManager {

    public static void init(Context context) {
        LogInjectManager.info("Inject_CoreModuleManager", new Object[]{"init", context});

        // Called before getSvcSetting is read in the registrations below.
        Env.getInstance().init();

        // 向EntCoreManager传入EntCoreFactoryImpl
        ((EntCoreManager) EntCoreManager.getInstance()).initFactory(EntCoreFactoryImpl.class);

        // 注册PeiwanServers、MobileServers和ActivityServers
        EntCoreManager.getInstance().register(PeiwanServers.sPeiwanSrv, Env.getInstance().getSvcSetting().ordinal());
        // Each group passes the ordinal of the current service setting, so all three register
        // under the same environment index.
        EntCoreManager.getInstance().register(MobileServers.sMobileSrv, Env.getInstance().getSvcSetting().ordinal());
        EntCoreManager.getInstance().register(ActivityServers.sActivitySrv, Env.getInstance().getSvcSetting().ordinal());


        // 启动heartStatistics
        HeartStatistics.instance();

        // 初始化游戏队列相关的注册
        GameOverModel.INSTANCE.register();

        // 日志上传core：绑定事件并注册日志收集协议
        LogUploadCoreImpl.getInstance();

        // 增加对接收数据的监听器
        ServiceSpi.INSTANCE.addOnDataReceiveListener(new OomRadarListener());

    }
}
