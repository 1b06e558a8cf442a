package com.dalnovan.commander.filemanager.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that applies the light italic OpenSans asset font in every constructor. The lint
 * suppression allows extending the platform TextView instead of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class SSTextViewItalic extends TextView {
    public SSTextViewItalic(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SSTextViewItalic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SSTextViewItalic(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Looks up the OpenSans-LightItalic_0.ttf asset through FontCache and sets whatever it
     * returns, including null.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("OpenSans-LightItalic_0.ttf", context);
        setTypeface(customFont);
    }
}
