// Stands in for TwinklingRefreshLayout's RefreshListenerAdapter (pull-to-refresh callback).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
