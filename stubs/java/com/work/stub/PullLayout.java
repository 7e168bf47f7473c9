// Shared by the SmartRefreshLayout and TwinklingRefreshLayout stand-ins: a vertical layout whose
// first child is a header that opens while the content, scrolled to its top, is pulled down.
package com.work.stub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

public abstract class PullLayout extends LinearLayout {

    protected View header;
    protected float headerHeight;
    protected boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;

    protected PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderHeight(80);
    }

    /** Height in dp; pulling past it and letting go starts a refresh. The pull stops at twice it. */
    public void setHeaderHeight(float heightDp) {
        headerHeight = heightDp * getResources().getDisplayMetrics().density;
    }

    /** Each move, with the pulled distance in pixels. */
    protected abstract void onPull(float offset);

    /** A pull past the header height was released; the header stays open. */
    protected abstract void onRefreshStart();

    /** A shorter pull was released; the header has closed. */
    protected abstract void onPullCancel(float offset);

    protected void putHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setOffset(0);
    }

    protected void setOffset(float offset) {
        header.getLayoutParams().height = (int) offset;
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || header == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && !canScrollUp(this)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || header == null) {
            return false;
        }
        float offset = Math.min(Math.max(ev.getY() - downY, 0), 2 * headerHeight);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            setOffset(offset);
            onPull(offset);
        } else if (action == MotionEvent.ACTION_UP && offset >= headerHeight) {
            refreshing = true;
            setOffset(headerHeight);
            onRefreshStart();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setOffset(0);
            onPullCancel(offset);
        }
        return true;
    }

    /** True when a visible list or scroll view inside the content is not at its top; text fields don't count. */
    private boolean canScrollUp(View view) {
        if (view == header) {
            return false;
        }
        if ((view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView)
                && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
