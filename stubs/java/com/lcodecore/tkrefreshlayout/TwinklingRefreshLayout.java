// Stands in for TwinklingRefreshLayout: pull the content down past the header height and let go
// to refresh; the IHeaderView stays open until finishRefreshing.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.work.stub.PullLayout;

public class TwinklingRefreshLayout extends PullLayout {

    private IHeaderView headerView;
    private RefreshListenerAdapter listener;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        putHeader(headerView.getView());
    }

    /** There is no load-more footer, so this has nothing to switch. */
    public void setEnableLoadmore(boolean enable) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        if (refreshing) {
            headerView.onFinish(() -> {
                refreshing = false;
                setOffset(0);
                headerView.reset();
            });
        }
    }

    @Override
    protected void onPull(float offset) {
        headerView.onPullingDown(offset / headerHeight, 2 * headerHeight, headerHeight);
    }

    @Override
    protected void onRefreshStart() {
        headerView.startAnim(2 * headerHeight, headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    protected void onPullCancel(float offset) {
        headerView.onPullReleasing(offset / headerHeight, 2 * headerHeight, headerHeight);
        headerView.reset();
    }
}
