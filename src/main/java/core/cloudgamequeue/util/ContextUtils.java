package core.cloudgamequeue.util;

import navigation.ChannelNavigationApi;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.peiwan.baseui.IBaseForZennoRio;
import com.yy.peiwan.util.GlobleActivityManager;

import core.cloudgamequeue.ZennoRioQueueCoreImpl;

import java.util.ArrayList;
import java.util.List;

public class ContextUtils {

    /**
     * Entries are compared by exact getClass().getName(), so subclasses do not match.
     */
    private static List blackList = new ArrayList<String>() {
        {
            add("com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity");
        }
    };

    /**
     * Prefers the lifecycle-tracked top activity and falls back to the main activity. Returns null
     * when neither exists.
     */
    public static Activity getTopAliveActivity() {
        LogInjectManager.info("Inject_ContextUtils", new Object[]{"getTopAliveActivity"});
        if (GlobleActivityManager.INSTANCE.getLifeCallback().getTopAliveActivity() != null) {
            return GlobleActivityManager.INSTANCE.getLifeCallback().getTopAliveActivity();
        }
        if (GlobleActivityManager.INSTANCE.getMainActivity() != null) {
            return GlobleActivityManager.INSTANCE.getMainActivity();
        }
        return null;
    }

    /**
     * Returns the top activity when it implements IBaseForZennoRio. Otherwise, only for a
     * blacklisted one, wraps it with the channel activity. Returns null in every other case.
     */
    public static IBaseForZennoRio getTopAliveActivityForGameType() {
        LogInjectManager.info("Inject_ContextUtils", new Object[]{"getTopAliveActivityForGameType"});
        Activity topActivity = getTopAliveActivity();
        if (topActivity != null) {
            if (topActivity instanceof IBaseForZennoRio) {
                return (IBaseForZennoRio) topActivity;
            } else {
                // The activity here is not an IBaseForZennoRio, so only a name in blackList can
                // make this true.
                if (isTopActivityInBlackList()) {
                    ChannelNavigationApi channelNavigationApi = (ChannelNavigationApi) ServiceLocator.getService(ChannelNavigationApi.class);
                    if (channelNavigationApi != null) {
                        IBaseForZennoRio cg = channelNavigationApi.getChannelActivityForZennoRio();
                        if (cg != null) {
                            return new ZennoRioQueueCoreImpl.ActivityForZennoRio(topActivity, cg);
                        }
                    }
                }
            }
        }
        return null;
    }


    public static boolean isTopActivityInBlackList() {
        LogInjectManager.info("Inject_ContextUtils", new Object[]{"isTopActivityInBlackList"});
        Activity activity = getTopAliveActivity();
        boolean isChannelActivity = false;
        if (activity != null && activity instanceof IBaseForZennoRio) {
            isChannelActivity = ((IBaseForZennoRio) activity).isChannelActivity();
        }
        if (activity != null) {
            // An IBaseForZennoRio whose isChannelActivity is true counts as blacklisted even when
            // its name is not listed.
            return blackList.contains(activity.getClass().getName()) ? true : isChannelActivity;
        }
        return false;
    }
}
