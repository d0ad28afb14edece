/*
 * Implements the user core by routing block actions to one of two services and forwarding profile,
 * portrait and follow requests to the HomeUserCoreImpl singleton. For block, unblock and
 * block-status calls, EnvironmentHelper's mask type picks the backend: MaskType.YY uses ZWFunApi
 * from ServiceLocator, and any other type uses BlockService from CoreManager. A missing backend
 * never throws here; it yields a fixed fallback Observable instead. Report calls go only to
 * BlockService and are silently skipped when it is absent.
 */
package core.user;

import zwfun.ZWFunApi;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.dreamer.baseapi.common.MaskType;
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper;
import com.garvato.core.CoreManager;
import com.garvato.core.user.UserInfo;
import com.garvato.core.user.DreamerUserCoreKey;

import block.BlockService;

import usermapper.UserInfoMapper;

import io.reactivex.Observable;

public class UserCoreImpl implements DreamerUserCoreKey {


    @Override
    public Observable blockUser(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"blockUser", Long.valueOf(uid)});
        // The mask type is read on every call, so a change in environment takes effect on the next
        // request.
        if (EnvironmentHelper.getMaskType() == MaskType.YY) {
            ZWFunApi zwFun = (ZWFunApi) ServiceLocator.getService(ZWFunApi.class);
            if (zwFun != null) {
                return zwFun.blockUser(uid);
            } else {
                // Without a backend, blockUser emits a newly constructed BaseEntity, whereas
                // isBlocked and unBlockUser emit false in the same situation.
                return Observable.just(new BaseEntity());
            }
        } else {
            BlockService blockService = (BlockService) CoreManager.getCore(BlockService.class);
            if (blockService != null) {
                return blockService.blockUser(uid);
            } else {
                return Observable.just(new BaseEntity());
            }
        }


    }

    @Override
    public Observable isBlocked(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"isBlocked", Long.valueOf(uid)});
        // Unlike in blockUser, a missing service here falls out of the branch to the shared return
        // below.
        if (EnvironmentHelper.getMaskType() == MaskType.YY) {
            ZWFunApi zwFun = (ZWFunApi) ServiceLocator.getService(ZWFunApi.class);
            if (zwFun != null) {
                return zwFun.isBlocked(uid);
            }
        } else {
            BlockService blockService = (BlockService) CoreManager.getCore(BlockService.class);
            if (blockService != null) {
                return blockService.isBlocked(uid);
            }
        }
        // Reached whenever the chosen service is absent, for either mask type; callers then see
        // the user as not blocked.
        return Observable.just(false);
    }

    public boolean isUploadPortrait() {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"isUploadPortrait"});
        // Answered entirely by HomeUserCoreImpl, with no mask-type check.
        return HomeUserCoreImpl.getInstance().isUploadPortrait();
    }

    public void reportMoment(Long momentId, String content, String picUrl) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"reportMoment", momentId, content, picUrl});
        // Reports are sent through BlockService whatever the mask type; if it is missing, nothing
        // happens and nothing is signalled.
        BlockService blockService = (BlockService) CoreManager.getCore(BlockService.class);
        if (blockService != null) {
            blockService.reportMoment(momentId, content, picUrl);
        }
    }

    public void reportPerson(Long uid, String content, int reportId) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"reportPerson", uid, content, Integer.valueOf(reportId)});
        BlockService blockService = (BlockService) CoreManager.getCore(BlockService.class);
        if (blockService != null) {
            blockService.reportPerson(uid, content, reportId,"");
        }
    }

    public void reqUploadPortrait(String fileUrl, UserInfo userInfo) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"reqUploadPortrait", fileUrl, userInfo});
        // The UserInfo is converted by UserInfoMapper before HomeUserCoreImpl receives it, and
        // fileUrl is passed unchanged.
        HomeUserCoreImpl.getInstance().reqUploadPortrait(fileUrl, UserInfoMapper.convert(userInfo));
    }

    public void requestEditUser(UserInfo userInfo) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestEditUser", userInfo});
        HomeUserCoreImpl.getInstance().requestEditUser(UserInfoMapper.convert(userInfo));
    }

    public void requestFollow(long followUid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestFollow", Long.valueOf(followUid)});
        // The follow-related methods below are one-to-one forwards to HomeUserCoreImpl with
        // identical arguments and no return value, so callers get no result from them.
        HomeUserCoreImpl.getInstance().requestFollow(followUid);
    }

    public void requestFollowers(long uid, boolean isReload) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestFollowers", Long.valueOf(uid), Boolean.valueOf(isReload)});
        HomeUserCoreImpl.getInstance().requestFollowers(uid, isReload);
    }

    public void requestFollowings(long uid, boolean isReload) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestFollowings", Long.valueOf(uid), Boolean.valueOf(isReload)});
        HomeUserCoreImpl.getInstance().requestFollowings(uid, isReload);
    }

    public void requestIsFollowingUser(long friendUid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestIsFollowingUser", Long.valueOf(friendUid)});
        HomeUserCoreImpl.getInstance().requestIsFollowingUser(friendUid);
    }

    public void requestUnFollow(long unFollowUid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"requestUnFollow", Long.valueOf(unFollowUid)});
        HomeUserCoreImpl.getInstance().requestUnFollow(unFollowUid);
    }

    @Override
    public Observable unBlockUser(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreImpl", new Object[]{"unBlockUser", Long.valueOf(uid)});
        // Same routing as isBlocked: missing services fall through to Observable.just(false).
        if (EnvironmentHelper.getMaskType() == MaskType.YY) {
            ZWFunApi zwFun = (ZWFunApi) ServiceLocator.getService(ZWFunApi.class);
            if (zwFun != null) {
                return zwFun.unBlockUser(uid);
            }
        } else {
            BlockService blockService = (BlockService) CoreManager.getCore(BlockService.class);
            if (blockService != null) {
                return blockService.unBlockUser(uid);
            }
        }
        return Observable.just(false);
    }

}
