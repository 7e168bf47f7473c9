// Stands in for SmartRefreshLayout 1.x RefreshLayout (the members this app calls).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setRefreshHeader(View header);

    /** Height in dp; pulling past it and letting go starts a refresh. */
    void setHeaderHeight(float heightDp);

    void setEnableAutoLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void finishRefresh();
}
