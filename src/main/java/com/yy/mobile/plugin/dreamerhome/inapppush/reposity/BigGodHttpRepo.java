/*
 * Accepts or rejects an order by its id. The repository names ActBarDimens as its API type and the
 * HomeHostProvider singleton as its host source. Each public call logs, casts getApi() to
 * ActBarDimens and returns that interface's Observable<BaseEntity> unchanged.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.reposity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.entity.ActBarDimens;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.repository.BaseRepository;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.repository.HostProvider;

import io.reactivex.Observable;

/**
 * 接单相关等 api
 */
public final class BigGodHttpRepo extends BaseRepository {
  @Override
  protected Class getClassType() {
    LogInjectManager.info("Inject_BigGodHttpRepo", new Object[]{"getClassType"});
    return ActBarDimens.class;
  }

  @Override
  protected HostProvider getHostProvider() {
    LogInjectManager.info("Inject_BigGodHttpRepo", new Object[]{"getHostProvider"});
    return HomeHostProvider.Companion.getInstance();
  }

  public final Observable<BaseEntity> acceptOrder2(long orderId) {
    LogInjectManager.info("Inject_BigGodHttpRepo", new Object[]{"acceptOrder", new Long(orderId)});
    // The cast depends on getClassType returning ActBarDimens, so change the two together.
    return ((ActBarDimens)this.getApi()).acceptOrder(orderId);
  }

  public final Observable<BaseEntity> rejectOrder2(long orderId) {
    LogInjectManager.info("Inject_BigGodHttpRepo", new Object[]{"rejectOrder", new Long(orderId)});
    return ((ActBarDimens)this.getApi()).rejectOrder(orderId);
  }
}
