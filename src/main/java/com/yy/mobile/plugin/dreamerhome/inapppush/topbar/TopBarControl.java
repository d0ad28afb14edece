/*
 * Contract of two no-argument operations: next and finishCurrentTask.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar;

public interface TopBarControl {
  void next();

  void finishCurrentTask();
}
