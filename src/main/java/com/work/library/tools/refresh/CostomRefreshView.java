/*
 * Header view for the refresh layout library: a LinearLayout holding an arrow image and a status
 * text, driven through the IHeaderView callbacks. While pulling, fraction flips the arrow and the
 * text once it reaches 1. Releasing, or reset(), restores the initial pull text. startAnim shows
 * the refreshing text, and onFinish shows the done text and reports the end animation as over at
 * once.
 */
package com.work.library.tools.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Refresh header: an arrow and a text that follow the pull.
 */
public class CostomRefreshView extends LinearLayout implements IHeaderView {

    private final ImageView mArrow;
    private final TextView mText;

    public CostomRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mText = new TextView(context);
        // The padding is in raw pixels and keeps the text apart from the arrow.
        mText.setPadding(20, 0, 0, 0);
        addView(mArrow);
        addView(mText);
        // Starts in the same state as after a release.
        reset();
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The arrow turns over once the pull is far enough to refresh.
        mArrow.setRotation(fraction < 1 ? 0 : 180);
        mText.setText(fraction < 1 ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        reset();
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mText.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        mText.setText("刷新完成");
        // Called right away, so the layout does not wait for any finishing animation.
        listener.onAnimEnd();
    }

    @Override
    public void reset() {
        mArrow.setRotation(0);
        mText.setText("下拉刷新");
    }
}
