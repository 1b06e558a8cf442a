/*
 * Shows a rating prompt as an AlertDialog with its own layout, a "do not show again" checkbox and
 * two buttons. Tapping the checkbox row flips the checkbox. Either button saves the flag through
 * SharedPreferencesManager if the box is checked, then dismisses the dialog and reports the choice
 * to the RateListener given at construction.
 */
package com.dalnovan.commander.filemanager.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.listeners.RateListener;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;

public class RateDialog extends AlertDialog {
    /**
     * Gets one callback per button tap, always after the dialog has been dismissed.
     */
    private RateListener listener;
    private CheckBox cbDoNotShowAgain;
    private LinearLayout layoutDoNotShowAgain;

    public RateDialog(Context context, RateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        cbDoNotShowAgain = (CheckBox) findViewById(R.id.cb_do_not_show_again);
        layoutDoNotShowAgain = (LinearLayout) findViewById(R.id.layout_do_not_show_again);

        // The whole row acts as the toggle, so a tap anywhere in it flips the checkbox's current
        // state.
        layoutDoNotShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbDoNotShowAgain.isChecked()) {
                    cbDoNotShowAgain.setChecked(false);
                } else {
                    cbDoNotShowAgain.setChecked(true);
                }
            }
        });

        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written only when the box is checked; an unchecked box leaves any
                // stored value as it was.
                if (cbDoNotShowAgain.isChecked()) {
                    SharedPreferencesManager.setRate(getContext(), true);
                }
                dismiss();
                listener.onRateClicked();
            }
        });

        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the rate button, "later" also stores the flag when the box is checked.
                if (cbDoNotShowAgain.isChecked()) {
                    SharedPreferencesManager.setRate(getContext(), true);
                }
                dismiss();
                listener.onLaterClicked();
            }
        });
    }
}
