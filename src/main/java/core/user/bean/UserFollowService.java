/*
 * Retrofit HTTP API for follow actions and portrait upload. Both GETs put the caller's string into
 * the relative path and emit the body as a String, while the upload posts multipart parts to an
 * absolute URL given on each call.
 */
package core.user.bean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The upload emits the whole retrofit2.Response, so callers can check the status and headers as
 * well as the body.
 */
public interface UserFollowService {
    /**
     * 获取关注或取关接口
     */
    @GET("{url}")
    Observable<String> getFollowOrUnFollow(@Path("url") String url);

    /**
     * 获取是否关注
     */
    @GET("{url}")
    Observable<String> getIsFollowing(@Path("url") String url);

    /**
     * 上传头像
     */
    @Multipart
    @POST
    Observable<retrofit2.Response<ResponseBody>> uploadPortrait(@Url String url, @Part("appid") RequestBody appId,
                                                           @Part("uid") RequestBody uid,
                                                           @Part("ticket") RequestBody ticket,
                                                           @Part("ticket_type") RequestBody ticketType,
                                                           @Part MultipartBody.Part file);

}
