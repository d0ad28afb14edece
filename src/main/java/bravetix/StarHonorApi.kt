/*
 * Retrofit interface for glory hall privacy settings, the glory image list, achievement
 * descriptions and the starlight album hide switch. Each call returns an RxJava Observable that
 * emits the parsed response.
 */
package bravetix

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerhome.star.bean.HideBody
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorAchievementListRes
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPhotoList
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPrivacyInfo
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPrivacyInfoRes
import com.yy.mobile.plugin.dreamerhome.star.bean.YoStarAlbumHideRes
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths without a leading slash resolve under the base URL's path, while the two /api/starlight
 * paths start with "/" and so resolve from the host root. Kotlin defaults such as page = 1 and uid
 * = 0 only fill in missing arguments for Kotlin callers, and Retrofit still sends each value as a
 * query parameter. setYoSwitchAlbumHideReq returns the raw ResponseBody without parsing it.
 */
interface StarHonorApi {

    /**
     * 获取隐私设置
     */
    @GET("glory_hall/get_privacy_setting")
    fun getPrivacySetting(): Observable<StarHonorPrivacyInfoRes>

    /**
     * 修改隐私设置
     * @param:
     *      privacyList：隐私设置列表
     */
    @POST("glory_hall/change_privacy_setting")
    fun changePrivacySetting(@Body privacyList: List<StarHonorPrivacyInfo>): Observable<BaseEntity>

    /**
     * 获取荣誉照片列表
     * @param:
     *      page：页码
     *      pageSize：每页大小
     */
    @GET("glory_hall/get_glory_image_list")
    fun getGloryImageList(
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int,
        @Query("uid") uid: Long,
        @Query("ticket") ticket: String
    ): Observable<StarHonorPhotoList>

    /**
     * 获取荣誉殿堂成就描述
     * @param:
     *     uid：id
     */
    @GET("glory_hall/get_achievement_describe")
    fun getAchievementDescribe(@Query("uid") uid: Long): Observable<StarHonorAchievementListRes>


    /**
     * 相册隐藏开关获取
     * @param:
     *     uid：id
     */
    @GET(value = "/api/starlight/album/get_hide")
    fun getYoSwitchAlbumHideReq(@Query("uid") uid: Long = 0): Observable<YoStarAlbumHideRes>

    /**
     * 相册隐藏开关设置
     */
    @POST(value = "/api/starlight/album/switch_hide")
    fun setYoSwitchAlbumHideReq(@Body body: HideBody): Observable<ResponseBody>
}
