/*
 * EditText that sets a fixed light regular asset font, taken from FontCache, in each of its three
 * constructors, so the font applies whether the view is built in code or inflated from XML.
 */
package com.dalnovan.commander.filemanager.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class SSEditText extends EditText {
    public SSEditText(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SSEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SSEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        // FontCache returns null when the asset cannot be loaded, and that null is passed on to
        // setTypeface unchanged.
        Typeface customFont = FontCache.getTypeface("SECRobotoLight-Regular.ttf", context);
        setTypeface(customFont);
    }
}
