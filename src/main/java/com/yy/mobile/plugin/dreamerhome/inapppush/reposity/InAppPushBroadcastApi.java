/*
 * Declares three push subscriptions, all tagged with appId 1 and max 6188 and told apart by min.
 * Two of them return nullable ReceiveChannels of entities for the caller to read.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.reposity;

import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.core.yyp.smart.anotation.AlleLia;
import com.yy.core.yyp.smart.anotation.AlleLia2;
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushBigGodEntity;
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushEntity;
import com.yy.mobile.plugin.dreamerhome.inapppush.model.TaskBroadcastResult;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InAppPushBroadcastApi {
  @AlleLia2(
      appId = 1,
      max = 6188,
      min = 5000
  )
  @Nullable
  ReceiveChannel<InAppPushBigGodEntity> inAppPushBigGodBro();

  @AlleLia2(
      appId = 1,
      max = 6188,
      min = 2022
  )
  @Nullable
  ReceiveChannel<InAppPushEntity> inAppPushBroadCast();

  /**
   * Unlike the channel methods, this one takes a ChangeNotice callback for TaskBroadcastResult
   * values and returns a non-null String.
   */
  @AlleLia(
      appId = 1,
      max = 6188,
      min = 2027
  )
  @NotNull
  String taskBroadCast(@NotNull ChangeNotice<TaskBroadcastResult> callback);
}
