// Stand-in for the unserved FlycoTabLayout: tab (re)selection callback.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
