// Stand-in for the app core's order HTTP API (the big god's answer to an order waiting for confirmation),
// Retrofit on the home host: accept or reject the order; the reply envelope says whether it was taken.
// Served by the HTTP server stand-in (standin.server.DiscoverHttpRoutes, table orders).
package com.yy.core.entity;

import com.yy.core.room.protocol.BaseEntity;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActBarDimens {
    @POST("/order/master/accept")
    Observable<BaseEntity> acceptOrder(@Query("orderId") long orderId);

    @POST("/order/master/reject")
    Observable<BaseEntity> rejectOrder(@Query("orderId") long orderId);
}
