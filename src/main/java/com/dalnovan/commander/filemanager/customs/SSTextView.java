/*
 * TextView that swaps in the SECRobotoLight-Regular.ttf font after each constructor runs, so views
 * inflated from XML and views built in code get the same face.
 */
package com.dalnovan.commander.filemanager.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that applies the regular SECRobotoLight asset font in every constructor.
 */
@SuppressLint("AppCompatCustomView")
public class SSTextView extends TextView {
    public SSTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SSTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SSTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super, so it replaces any typeface set by XML attributes; FontCache supplies the
     * Typeface by asset name.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("SECRobotoLight-Regular.ttf", context);
        setTypeface(customFont);
    }
}
