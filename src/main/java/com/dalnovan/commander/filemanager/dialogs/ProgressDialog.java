/*
 * A title-less, non-cancelable dialog that shows one line of status text, passed in as type.
 * LocationDialog shows it while a copy or move runs and dismisses it when the task ends.
 */
package com.dalnovan.commander.filemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

public class ProgressDialog extends Dialog {
    private String type;

    public ProgressDialog(@NonNull Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_copy);
        // Back and outside taps are ignored, so only the caller's dismiss closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        SSTextView tvType = (SSTextView) findViewById(R.id.tv_type);
        tvType.setText(type);

    }
}
