/*
 * Declares the nearby-live list request for the smart protocol layer, where the annotation
 * supplies the ids and each argument is sent under its SmartParam name.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean;

import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NearListService {

    /**
     * Any of the three arguments may be null.
     */
    @NotNull
    @SmartUri(appId = 1,
            max = 6188,
            req = 592,
            rsp = 593)
    Observable<NearLiveBean> getNearListPage(@SmartParam("lat") @Nullable Double latitude,
            @SmartParam("lng") @Nullable Double longitude, @SmartParam("limit") @Nullable Integer limit);
}
