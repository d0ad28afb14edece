package com.yy.mobile.plugin.dreamerhome.me.repository;

import com.yy.core.yyp.smart.anotation.SmartUri;
import com.yy.mobile.repository.entity.BooleanEntity;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface PublishMomentsIxbeTra {

    /**
     * These SmartUri values must stay equal to those set by hand in PublishMomentsIxbeTraImpl.
     */
    @NotNull
    @SmartUri(appId = 1, max = 6188, req = 1137, rsp = 1138)
    Observable<BooleanEntity> getPublishMomentsSwitch();

}
