/*
 * Retrofit builds the implementation, and the relative path resolves against that Retrofit
 * instance's base URL.
 */
package core.user.manage.bizdb

import com.yy.core.user.bean.DefaultUserPropertiesInfo

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * 获取默认用户属性配置的api
 */
interface DefaultUserPropertiesApi {

    @GET("web/user/public/default")
    fun getDefaultUserPropertiesConfig(): Observable<DefaultUserPropertiesInfo>

}
