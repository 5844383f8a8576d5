/*
 * A rating dialog: each child of the rating_stars row is a star, and the cancel button's text
 * depends on the first flag. A star tap dismisses the dialog and calls onRated with the star's
 * 1-based position. The cancel button and the back key both go through cancel(), which reaches the
 * cancel listener and so onCancel. The listener is read only when a tap happens.
 */
package com.calmerex.messenger.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calmerex.messenger.R;

/**
 * Five stars and a cancel button. A star closes the dialog and reports its count; cancel or back
 * closes it and reports onCancel. The first time, cancelling leaves the app, so the button says so.
 */
public class RatingDialog extends Dialog {

    private OnRatingListener listener;

    public RatingDialog(Context context, boolean first) {
        super(context);
        // Android requires window features to be requested before setContentView, otherwise the
        // call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);

        LinearLayout stars = (LinearLayout) findViewById(R.id.rating_stars);
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Stars count from 1, so the first child reports 1 and the fifth reports 5.
            final int star = i + 1;
            stars.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss, unlike cancel, does not run the cancel listener, so a star tap
                    // reports only onRated.
                    dismiss();
                    listener.onRated(star);
                }
            });
        }

        Button cancelButton = (Button) findViewById(R.id.rating_cancel);
        cancelButton.setText(first ? R.string.rating_exit : R.string.rating_later);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() calls the listener set below and then closes the dialog, the same path
                // the back key takes.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    /**
     * Set this before the dialog is shown, because the tap handlers call it directly.
     */
    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    public interface OnRatingListener {
        void onRated(int star);

        void onCancel();
    }
}
