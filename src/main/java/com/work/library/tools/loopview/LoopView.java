/*
 * A vertical wheel that draws a list of strings at a pixel scroll position, mOffset, which decides
 * the row in the centre band. Drags move mOffset directly within 0 to maxOffset(). A fling hands
 * the motion to a Scroller whose end point is snapped to a row, and a release without a fling
 * starts a short scroll to the nearest row. computeScroll copies the Scroller position into
 * mOffset on each frame, and onDraw places every row relative to the centre from that offset.
 */
package com.work.library.tools.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows visible, the middle row is the selection. Drag or fling to change it.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private List<String> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mDetector;
    private final float mItemHeight;
    // Scroll position in pixels; item i is centred when mOffset == i * mItemHeight.
    private float mOffset;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Rows are 40dp tall; at density 2 that is 80px, so onMeasure's default height is 5 × 80 =
        // 400px.
        mItemHeight = 40 * density;
        mPaint.setTextSize(16 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the wheel stays under the finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the distance moved since the last event and is positive when dragging up,
                // so dragging up moves to later rows. The result is clamped: 10 items of 80px
                // allow offsets 0 to 720.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a downward fling (positive vy) must lower the
                // offset; the fling is bounded to 0..maxOffset().
                mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, (int) maxOffset());
                // Moves the fling's end onto a row: a final 250 with 80px rows gives round(3.125)
                // = 3, so it ends at 240 and the wheel stops centred.
                mScroller.setFinalY((int) (indexOf(mScroller.getFinalY()) * mItemHeight));
                invalidate();
                return true;
            }
        });
    }

    /**
     * Jumps back to the first row; the list is kept by reference, not copied.
     */
    public void setItems(List<String> items) {
        mItems = items;
        mOffset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return indexOf(mOffset);
    }

    private float maxOffset() {
        return Math.max(0, mItems.size() - 1) * mItemHeight;
    }

    private int indexOf(float offset) {
        // Rounds to the nearest row and clamps to the list; for an empty list size - 1 is -1, so
        // the outer max yields 0.
        return Math.max(0, Math.min(mItems.size() - 1, Math.round(offset / mItemHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the detector returns true only when a listener method such as onFling
        // handled it, so a plain release falls into this branch.
        if (!mDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // No fling: settle on the nearest row.
            int target = (int) (indexOf(mOffset) * mItemHeight);
            mScroller.startScroll(0, (int) mOffset, 0, target - (int) mOffset);
            invalidate();
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, which stops the
        // invalidate loop.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ITEMS * mItemHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mPaint);
        // drawText takes a baseline, so this shift puts the text's vertical middle on y.
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        int selected = getSelectedItem();
        for (int i = 0; i < mItems.size(); i++) {
            // Row i sits i rows below the centre minus the scroll; offset 160 with 80px rows
            // centres row 2.
            float y = centerY + i * mItemHeight - mOffset;
            // Rows lying wholly outside the view are skipped.
            if (y < -half || y > getHeight() + half) {
                continue;
            }
            mPaint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(mItems.get(i), getWidth() / 2f, y + baseline, mPaint);
        }
    }
}
