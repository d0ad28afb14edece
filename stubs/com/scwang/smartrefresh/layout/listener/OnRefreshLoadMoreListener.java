// Stand-in for the unserved SmartRefreshLayout library: both callbacks at once.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
