/*
 * Implements RecommendApi by forwarding each request to MatrixService and returning its Observable
 * unchanged, with no caching here. Each method looks the service up through ServiceLocator inside
 * its own body.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl

import matrix.MatrixService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.home.bean.RecommendExtInfoBaseEntity
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity
import com.yy.core.home.bean.RecommendEntity
import home.api.RecommendApi
import io.reactivex.Observable

class RemoteDiscoverRecommendDataSource : RecommendApi {
    override fun loadRecommendList(offset: Int, count: Int): Observable<RecommendEntity> {
        LogInjectManager.info("Inject_RemoteDiscoverRecommendDataSource", arrayOf("loadRecommendList", offset, count)).let {
            val service = ServiceLocator.get(MatrixService::class.java)
            // Offset and count go through as given; the third argument is passed as null.
            return service.requestRecommendInfo(offset, count, null)
        }
    }

    /**
     * The scene and the parameter list are forwarded unchanged.
     */
    override fun requestRecommendExtInfo(scene: Int, entity: List<RecommendExtInfoRequestParamEntity>): Observable<RecommendExtInfoBaseEntity> {
        LogInjectManager.info("Inject_RemoteDiscoverRecommendDataSource", arrayOf("requestRecommendExtInfo", scene, entity)).let {
            val service = ServiceLocator.get(MatrixService::class.java)
            return service.requestRecommendExtInfo(scene, entity)
        }
    }
}
