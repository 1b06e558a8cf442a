/*
 * RelativeLayout that is always measured as a square, with a side that follows the width
 * constraint its parent gives.
 */
package com.dalnovan.commander.filemanager.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRela extends RelativeLayout {
    public SquareRela(Context context) {
        super(context);
    }

    public SquareRela(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRela(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public SquareRela(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height follows the same rule:
        // with an exact width of 300 px, the height becomes exactly 300 px, and any height the
        // parent asked for is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
