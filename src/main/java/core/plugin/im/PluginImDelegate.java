/*
 * Implements BlockService by forwarding IM operations to an ImService found through
 * ServiceLocator, guarded by an activation check on the Im plugin. Both the activation check and
 * the plugin load depend on the environment's mask type, so under the two excluded masks the
 * plugin counts as inactive and no load is requested. Getters return a fixed default when the
 * plugin or service is unavailable. Most commands, when inactive, give the loader a runnable that
 * calls the same public method again. The block queries wrap the plugin's Observable in a new one
 * that relays one value and then completion, or an error.
 */
package core.plugin.im;

import block.BlockService;
import imapi.ImService;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.im.bean.DateOrderMessageBean;
import com.yy.core.im.bean.DreamerImOnlineStatus;
import com.yy.core.im.bean.MomentMessageBean;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper;
import com.yy.mobile.dreamer.baseapi.common.MaskType;
import com.yy.mobile.plugin.PluginLoader;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.plugin.manager.DreamerPlugin;
import com.yy.mobile.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class PluginImDelegate implements BlockService {
    /**
     * Because the mask check lives here, any runnable passed in under an excluded mask never
     * reaches PluginLoader, so the deferred call it carries is dropped.
     */
    private void loadPlugin(WeakReference weakReference, Runnable runnable) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"dynamicLoadPlugin", weakReference, runnable});
        // The IM plugin is never loaded under the Tieba and Haokan masks.
        if (EnvironmentHelper.getMaskType() != MaskType.TIEBA && EnvironmentHelper.getMaskType() != MaskType.HAOKAN) {
            PluginLoader.load(weakReference, runnable, DreamerPlugin.Im);
        }
    }

    /**
     * Returns false without asking CustomPluginManager under the two excluded masks, which is the
     * same condition loadPlugin uses, so the check and the load agree on when the plugin can
     * exist.
     */
    private boolean isPluginActive() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"isPluginActive"});
        if (EnvironmentHelper.getMaskType() != MaskType.TIEBA && EnvironmentHelper.getMaskType() != MaskType.HAOKAN) {
            boolean isActive = CustomPluginManager.INSTANCE.checkPluginIsActive(DreamerPlugin.Im.getId());
            Logger.debugf("ImCoreDelegateImpl", "isPluginActive = %s", new Object[]{isActive});
            return isActive;
        }
        return false;
    }

    /**
     * Nothing runs until the returned Observable is subscribed; each subscription repeats the
     * activation check and the service lookup and subscribes to the plugin's blockUser anew, so
     * one subscription produces one request.
     */
    @Override
    public Observable blockUser(final long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"blockUser", Long.valueOf(uid)});
        return Observable.create(new ObservableOnSubscribe<BaseEntity>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                LogInjectManager.info("Inject_ImCoreDelegateImpl$3", new Object[]{"subscribe", emitter});
                if (isPluginActive()) {
                    ImService i = (ImService) ServiceLocator.getService(ImService.class);
                    if (i != null) {
                        // The success consumer relays exactly one BaseEntity followed by
                        // onComplete; the isDisposed check keeps events from going to a downstream
                        // that has already disposed.
                        i.blockUser(uid).subscribe(new Consumer() {
                            // emitEntity holds the real work; accept, the RxJava Consumer method,
                            // receives a raw Object, casts it and delegates here.
                            public void emitEntity(BaseEntity baseEntity) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$3$1", new Object[]{"accept", baseEntity});
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(baseEntity);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void accept(Object baseEntity) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$3$1", new Object[]{"accept", baseEntity});
                                emitEntity((BaseEntity) baseEntity);
                            }
                        }, new Consumer() {
                            // Passes the plugin's error downstream unless the subscriber has
                            // already disposed; as with the value path, accept casts and delegates
                            // here.
                            public void emitError(Throwable error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$3$2", new Object[]{"accept", error});
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }

                            @Override
                            public void accept(Object error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$3$2", new Object[]{"accept", error});
                                emitError((Throwable) error);
                            }
                        });
                    }
                } else {
                    // The error is emitted before the load is requested, so this subscription
                    // fails at once; a caller that wants the result must subscribe again once the
                    // plugin is active.
                    emitter.onError(new IllegalStateException("plugin is not active"));
                    loadPlugin(null, null);
                }
            }
        });
    }

    /**
     * The deferred runnable calls this public method again rather than ImService directly, so the
     * replayed call goes through the activation check once more and, if the plugin is still
     * inactive, asks the loader again.
     */
    @Override
    public void changeCurrentUserOnlineStatus(final DreamerImOnlineStatus dreamerImOnlineStatus) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"changeCurrentUserOnlineStatus", dreamerImOnlineStatus});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.changeCurrentUserOnlineStatus(dreamerImOnlineStatus);
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$8", new Object[]{"run"});
                    changeCurrentUserOnlineStatus(dreamerImOnlineStatus);
                }
            });
        }
    }

    /**
     * When the plugin is inactive this does nothing and requests no load.
     */
    public void deleteFriend(long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"deleteFriend", Long.valueOf(uid)});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            i.deleteFriend(uid);
        }
    }

    /**
     * Looks up the service before the activation check and returns null if either the plugin is
     * inactive or the service is missing; it never triggers a load.
     */
    public DateOrderMessageBean getCacheDateOrderMessage() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getCacheDateOrderMessage"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getCacheDateOrderMessage();
        }
        return null;
    }

    /**
     * Same pattern as getCacheDateOrderMessage: null when the plugin or service is unavailable,
     * and no load is requested.
     */
    public MomentMessageBean getCacheMomentMessage() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getCacheMomentMessage"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getCacheMomentMessage();
        }
        return null;
    }

    /**
     * Reports IM_OFFLINE whenever the plugin or service is unavailable, which looks the same to a
     * caller as a real offline state.
     */
    @Override
    public DreamerImOnlineStatus getCurrentUserOnlineStatus() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getCurrentUserOnlineStatus"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getCurrentUserOnlineStatus();
        }
        return DreamerImOnlineStatus.IM_OFFLINE;
    }

    /**
     * Zero is also returned when the plugin is inactive or the service is missing.
     */
    @Override
    public int getFamilyMessageUnReadCount() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getFamilyMessageUnReadCount"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getFamilyMessageUnReadCount();
        }
        return 0;
    }

    /**
     * The default here is true, while getStrangeMsgZipState below defaults to false, so with no
     * plugin the switch reads as on and the zip state as off.
     */
    @Override
    public boolean getStrangeMsgSwitchState() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getStrangeMsgSwitchState"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getStrangeMsgSwitchState();
        }
        return true;
    }

    /**
     * Defaults to false when the plugin or service is unavailable; it requests no load.
     */
    @Override
    public boolean getStrangeMsgZipState() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getStrangeMsgZipState"});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getStrangeMsgZipState();
        }
        return false;
    }

    /**
     * Takes a uid where getCurrentUserOnlineStatus takes none, but uses the same IM_OFFLINE
     * fallback.
     */
    public DreamerImOnlineStatus getUserOnlineStatus(long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"getUserOnlineStatus", Long.valueOf(uid)});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.getUserOnlineStatus(uid);
        }
        return DreamerImOnlineStatus.IM_OFFLINE;
    }

    /**
     * When inactive, the navigation is replayed through the loader callback by calling this method
     * again.
     */
    @Override
    public void gotoFamilyMessagePage() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"gotoFamilyMessagePage"});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.gotoFamilyMessagePage();
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$10", new Object[]{"run"});
                    gotoFamilyMessagePage();
                }
            });
        }
    }

    /**
     * Same relay structure as blockUser, but for a Boolean result from the plugin's isBlocked.
     */
    @Override
    public Observable isBlocked(final long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"isBlocked", Long.valueOf(uid)});
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                LogInjectManager.info("Inject_ImCoreDelegateImpl$5", new Object[]{"subscribe", emitter});
                if (isPluginActive()) {
                    ImService i = (ImService) ServiceLocator.getService(ImService.class);
                    if (i != null) {
                        // Relays one Boolean and then completes, skipping both if the downstream
                        // has already disposed.
                        i.isBlocked(uid).subscribe(new Consumer() {
                            public void emitBoolean(Boolean bool) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$5$1", new Object[]{"accept", bool});
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(bool);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void accept(Object bool) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$5$1", new Object[]{"accept", bool});
                                emitBoolean((Boolean) bool);
                            }
                        }, new Consumer() {
                            // Passes the plugin's error on unless the subscriber has already
                            // disposed.
                            public void emitError(Throwable error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$5$2", new Object[]{"accept", error});
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }

                            @Override
                            public void accept(Object error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$5$2", new Object[]{"accept", error});
                                emitError((Throwable) error);
                            }
                        });
                    }
                } else {
                    // Fails this subscription before requesting the load, as in blockUser.
                    emitter.onError(new IllegalStateException("plugin is not active"));
                    loadPlugin(null, null);
                }
            }
        });
    }

    /**
     * false covers not a friend, plugin inactive and service missing alike.
     */
    public boolean isMyFriend(long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"isMyFriend", Long.valueOf(uid)});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            return i.isMyFriend(uid);
        }
        return false;
    }

    /**
     * Returns nothing; when the plugin is inactive the query is replayed through the loader
     * callback by calling this method again.
     */
    public void queryDateOrderMessage() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"queryDateOrderMessage"});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.queryDateOrderMessage();
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$7", new Object[]{"run"});
                    queryDateOrderMessage();
                }
            });
        }
    }

    /**
     * Same deferral pattern as queryDateOrderMessage, applied to the moment query.
     */
    public void queryMomentMessage() {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"queryMomentMessage"});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.queryMomentMessage();
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$6", new Object[]{"run"});
                    queryMomentMessage();
                }
            });
        }
    }

    /**
     * The parameters are final so the deferred runnable can replay the report with the same
     * target, reason and content.
     */
    @Override
    public void reportMoment(final Long targetId, final String reason, final String content) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"reportMoment", targetId, reason, content});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.reportMoment(targetId, reason, content);
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$2", new Object[]{"run"});
                    reportMoment(targetId, reason, content);
                }
            });
        }
    }

    /**
     * type is boxed only for the log call; the replayed call passes the primitive through
     * unchanged.
     */
    @Override
    public void reportPerson(final Long targetId, final String reason, final int type, final String content) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"reportPerson", targetId, reason, Integer.valueOf(type), content});
        if (isPluginActive()) {
            ImService im = (ImService) ServiceLocator.getService(ImService.class);
            if (im != null) {
                im.reportPerson(targetId, reason, type, content);
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$1", new Object[]{"run"});
                    reportPerson(targetId, reason, type, content);
                }
            });
        }
    }

    /**
     * Like deleteFriend, this is skipped when the plugin is inactive and requests no load.
     */
    public void requestAddFriendStrategy(long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"requestAddFriendStrategy", Long.valueOf(uid)});
        if (isPluginActive()) {
            ImService im = (ImService) ServiceLocator.getService(ImService.class);
            im.requestAddFriendStrategy(uid);
        }
    }

    /**
     * enabled is captured as final so the replayed call applies the same value.
     */
    @Override
    public void setStrangeMsgSwitchState(final boolean enabled) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"setStrangeMsgSwitchState", Boolean.valueOf(enabled)});
        if (isPluginActive()) {
            ImService i = (ImService) ServiceLocator.getService(ImService.class);
            if (i != null) {
                i.setStrangeMsgSwitchState(enabled);
            }
        } else {
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_ImCoreDelegateImpl$9", new Object[]{"run"});
                    setStrangeMsgSwitchState(enabled);
                }
            });
        }
    }

    /**
     * Unlike setStrangeMsgSwitchState, the change is dropped when inactive and no load is
     * requested, so nothing is replayed later.
     */
    @Override
    public void setStrangeMsgZipState(boolean enabled) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"setStrangeMsgZipState", Boolean.valueOf(enabled)});
        ImService i = (ImService) ServiceLocator.getService(ImService.class);
        if (isPluginActive() && i != null) {
            i.setStrangeMsgZipState(enabled);
        }
    }

    /**
     * Mirrors isBlocked but subscribes to the plugin's unBlockUser; the relayed Boolean comes from
     * the plugin unchanged.
     */
    @Override
    public Observable unBlockUser(final long uid) {
        LogInjectManager.info("Inject_ImCoreDelegateImpl", new Object[]{"unBlockUser", Long.valueOf(uid)});
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                LogInjectManager.info("Inject_ImCoreDelegateImpl$4", new Object[]{"subscribe", emitter});
                if (isPluginActive()) {
                    ImService i = (ImService) ServiceLocator.getService(ImService.class);
                    if (i != null) {
                        // One Boolean then completion, each sent only while the downstream is not
                        // disposed.
                        i.unBlockUser(uid).subscribe(new Consumer() {
                            public void emitBoolean(Boolean bool) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$4$1", new Object[]{"accept", bool});
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(bool);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void accept(Object bool) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$4$1", new Object[]{"accept", bool});
                                emitBoolean((Boolean) bool);
                            }
                        }, new Consumer() {
                            // Passes the plugin's error on only while the subscriber is still
                            // active.
                            public void emitError(Throwable error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$4$2", new Object[]{"accept", error});
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }

                            @Override
                            public void accept(Object error) {
                                LogInjectManager.info("Inject_ImCoreDelegateImpl$4$2", new Object[]{"accept", error});
                                emitError((Throwable) error);
                            }
                        });
                    }
                } else {
                    // As in blockUser, the error goes out before the load request, so this
                    // subscription ends with the error no matter what the load does.
                    emitter.onError(new IllegalStateException("plugin is not active"));
                    loadPlugin(null, null);
                }
            }
        });
    }
}
