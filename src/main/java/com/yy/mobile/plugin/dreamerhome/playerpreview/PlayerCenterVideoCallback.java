/*
 * Declares the callbacks a player preview receives for playback state, progress, caching, errors,
 * seek-bar touches and taps. Implementers must supply onVideoPlaying, onVideoFirstFrame,
 * onStartTrackingTouch and onStopTrackingTouch. Every other method defaults to a static helper in
 * DefaultImpls whose only action is logging the method name, the callback and its arguments.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import org.jetbrains.annotations.Nullable;

public interface PlayerCenterVideoCallback {
    void onVideoPlaying();

    /**
     * Overriding a default replaces the log call. An override can still call the matching
     * DefaultImpls helper to keep the logging.
     */
    default void onVideoStop() { DefaultImpls.onVideoStop(this); }

    default void onVideoPaused() { DefaultImpls.onVideoPaused(this); }

    default void onVideoLoading() { DefaultImpls.onVideoLoading(this); }

    void onVideoFirstFrame();

    /**
     * position and duration pass through unchecked, so a duration of zero or a position past the
     * end reaches the log unchanged.
     */
    default void onVideoProgress(long position, long duration) { DefaultImpls.onVideoProgress(this, position, duration); }

    default void onCacheProgress(long cachedTime, long totalTime) { DefaultImpls.onCacheProgress(this, cachedTime, totalTime); }

    /**
     * 播放错误
     */
    default void onVideoError(int errCode, @Nullable String errMsg) { DefaultImpls.onVideoError(this, errCode, errMsg); }

    default void onProgressChanged(int progress, boolean fromUser) { DefaultImpls.onProgressChanged(this, progress, fromUser); }

    void onStartTrackingTouch();

    void onStopTrackingTouch();

    default void onClick(double x, double y) { DefaultImpls.onClick(this, x, y); }

    default void onDoubleClick(double x, double y) { DefaultImpls.onDoubleClick(this, x, y); }

    /**
     * Each helper takes the callback as $this so one body serves every implementer. It builds an
     * Object array of method name, callback and boxed arguments, and passes it to
     * LogInjectManager.info under the tag Inject_PlayerCenterVideoCallback$DefaultImpls.
     */
    public static abstract class DefaultImpls {
        public static void onVideoStop(PlayerCenterVideoCallback $this) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onVideoStop",$this});
        }

        public static void onVideoPaused(PlayerCenterVideoCallback $this) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onVideoPaused",$this});
        }

        public static void onVideoLoading(PlayerCenterVideoCallback $this) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onVideoLoading",$this});

        }

        public static void onVideoProgress(PlayerCenterVideoCallback $this, long position, long duration) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onVideoProgress",$this,new Long(position),new Long(duration)});
        }

        public static void onCacheProgress(PlayerCenterVideoCallback $this, long cachedTime, long totalTime) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onCacheProgress",$this,new Long(cachedTime),new Long(totalTime)});
        }

        /**
         * 播放错误
         */
        public static void onVideoError(PlayerCenterVideoCallback $this, int errCode, String errMsg) {
            // errMsg may be null, as the default method's annotation allows, and goes into the log
            // array as is.
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onVideoError",$this,new Integer(errCode),errMsg});
        }

        public static void onProgressChanged(PlayerCenterVideoCallback $this, int progress, boolean fromUser) {
            // fromUser is only logged; the default chooses nothing based on it.
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onProgressChanged",$this,new Integer(progress),new Boolean(fromUser)});

        }

        public static void onClick(PlayerCenterVideoCallback $this, double x, double y) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onClick",$this,new Double(x),new Double(y)});
        }

        public static void onDoubleClick(PlayerCenterVideoCallback $this, double x, double y) {
            LogInjectManager.info("Inject_PlayerCenterVideoCallback$DefaultImpls",new Object[]{"onDoubleClick",$this,new Double(x),new Double(y)});
        }
    }
}
