package com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl

import matrix.MatrixService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.home.bean.ApiResult
import com.yy.core.home.bean.ChannelItemBean
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.RecommendExtInfoRsp
import home.api.RecommendApi
import io.reactivex.Observable

/**
 * Forwards both calls to MatrixService with the arguments unchanged; nothing is cached here.
 */
class RemoteDiscoverRecommendDataSource : RecommendApi {
    override fun loadRecommendList(offset: Int, count: Int): Observable<ApiResult<RecommendEntity>> {
        LogInjectManager.info("Inject_RemoteDiscoverRecommendDataSource", arrayOf("loadRecommendList", offset, count)).let {
            // The service is looked up on every call rather than held in a field.
            val service = ServiceLocator.get(MatrixService::class.java)
            return service.requestRecommendInfo(offset, count, null)
        }
    }

    override fun requestRecommendExtInfo(scene: Int, entity: MutableList<ChannelItemBean>): Observable<ApiResult<RecommendExtInfoRsp>> {
        LogInjectManager.info("Inject_RemoteDiscoverRecommendDataSource", arrayOf("requestRecommendExtInfo", scene, entity)).let {
            val service = ServiceLocator.get(MatrixService::class.java)
            return service.requestRecommendExtInfo(scene, entity)
        }
    }
}
