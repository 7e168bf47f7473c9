/*
 * An AppCompatEditText that puts a clear icon in the right compound drawable slot whenever it
 * holds text and removes it when the text is empty. Each text change re-evaluates the icon, and a
 * touch released inside the right padding area, where the icon sits, empties the text.
 */
package com.work.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button on the right, shown while there is text.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDel;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDel = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        updateDel();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDel();
    }

    private void updateDel() {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept and only the right one is swapped.
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], length() > 0 ? mDel : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width, so an x beyond width minus that is a tap
        // on the icon; the event is then consumed instead of passed on to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
