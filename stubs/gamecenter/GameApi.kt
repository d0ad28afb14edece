// Stands in for the game-center API module's HTTP game lists (Retrofit): each list at its full URL, for the
// client type (1 = android) and app version, paged by offset/limit; the answer is the server's JSON.
package gamecenter

import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface GameApi {
    @GET
    fun getAllZennoRioListNew(@Url url: String, @Query("clientType") clientType: Int, @Query("version") version: String): Observable<JsonElement>

    @GET
    fun getAllGameList(
        @Url url: String, @Query("clientType") clientType: Int, @Query("version") version: String,
        @Query("offset") offset: Int, @Query("limit") limit: Int
    ): Observable<JsonElement>

    @GET
    fun getZennoRioList(
        @Url url: String, @Query("clientType") clientType: Int, @Query("version") version: String,
        @Query("offset") offset: Int, @Query("limit") limit: Int
    ): Observable<JsonElement>
}
