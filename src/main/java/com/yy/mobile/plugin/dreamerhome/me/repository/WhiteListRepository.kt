/*
 * Fetches the publish-moments switch through PublishMomentsIxbeTra and unwraps the reply into a
 * Boolean, which the caller gets by subscribing.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.repository.ChannelNavigator
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable

internal class WhiteListRepository : ChannelNavigator(){

    override fun getClassType(): Class<*> = PublishMomentsIxbeTra::class.java

    fun getPublishMomentsSwitch(): Observable<Boolean>{
        Logger.debug(TAG, "getPublishMomentsSwitch")
        return api<PublishMomentsIxbeTra>().getPublishMomentsSwitch()
                .map { entity ->
                    Logger.info(TAG, "getPublishMomentsSwitch $entity")
                    // A non-success reply becomes onError with its text. Null data on success also
                    // errors, because RxJava's map cannot emit null.
                    if (entity.isSuccess){
                        entity.data
                    }else{
                        throw RuntimeException("yyp failed: $entity")
                    }
                }
    }
    companion object{
        const val TAG = "WhiteListYypRepo"
    }
}
