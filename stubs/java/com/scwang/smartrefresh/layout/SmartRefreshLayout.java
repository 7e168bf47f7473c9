// Stands in for SmartRefreshLayout 1.x: pull the content down past the header height and let go
// to refresh; the header stays open until finishRefresh, or for 3 s when no listener is set.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.work.stub.PullLayout;

public class SmartRefreshLayout extends PullLayout implements RefreshLayout {

    private int[] primaryColors;
    private OnRefreshListener listener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshHeader(View newHeader) {
        putHeader(newHeader);
        if (primaryColors != null) {
            setPrimaryColors(primaryColors);
        }
    }

    /** There is no load-more footer, so this has nothing to switch. */
    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The first color fills the header, the second (white if absent) colors its text. */
    public void setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null && colors.length > 0) {
            header.setBackgroundColor(colors[0]);
            if (header instanceof TextView) {
                ((TextView) header).setTextColor(colors.length > 1 ? colors[1] : Color.WHITE);
            }
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        setOffset(0);
    }

    @Override
    protected void onPull(float offset) {
        setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    protected void onRefreshStart() {
        setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        } else {
            postDelayed(this::finishRefresh, 3000);
        }
    }

    @Override
    protected void onPullCancel(float offset) {
    }

    private void setText(String text) {
        if (header instanceof TextView) {
            ((TextView) header).setText(text);
        }
    }
}
