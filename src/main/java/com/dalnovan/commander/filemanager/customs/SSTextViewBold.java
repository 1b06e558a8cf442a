/*
 * TextView that applies a fixed bold asset font from FontCache in every constructor. The lint
 * suppression allows extending the platform TextView instead of the AppCompat one.
 */
package com.dalnovan.commander.filemanager.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SSTextViewBold extends TextView {
    public SSTextViewBold(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SSTextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SSTextViewBold(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        // The typeface comes through FontCache, so all instances reuse one loaded font instead of
        // reading the asset for each view.
        Typeface customFont = FontCache.getTypeface("SECRobotoLight-Bold.ttf", context);
        setTypeface(customFont);
    }
}
