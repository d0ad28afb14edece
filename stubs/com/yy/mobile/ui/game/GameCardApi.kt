// Stand-in for the game plug-in's game-card HTTP API: the signed-in user's own cards and every game that has
// a card (server stand-in: FindGameHttpRoutes).
package com.yy.mobile.ui.game

import com.yy.mobile.ui.game.entity.MyGameCardRsp
import io.reactivex.Observable
import retrofit2.http.GET

interface GameCardApi {
    @GET("gamecard/mine")
    fun getMyGameCards(): Observable<MyGameCardRsp>

    @GET("gamecard/all")
    fun getAllGameCards(): Observable<MyGameCardRsp>
}
