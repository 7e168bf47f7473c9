/*
 * Wraps AlertDialog.Builder in a chained builder for a title, a message and two buttons. Each
 * button listener is adapted to a DialogInterface listener that hands it the clicked Button view,
 * and AlertDialog dismisses itself after the listener runs. show() creates the dialog, applies the
 * two cancel settings and shows it.
 */
package com.work.library.utils.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Title/message dialog with up to two buttons. A button click passes the button to its listener
 * (if any) and closes the dialog.
 */
public class CommonDialog {

    public static class Builder {
        private final AlertDialog.Builder mBuilder;
        /**
         * Outside taps close the dialog by default, but show() applies this only when the dialog
         * is also cancelable.
         */
        private boolean mOutside = true;

        public Builder(Activity activity) {
            mBuilder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mOutside = cancel;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mBuilder.setPositiveButton(text, wrap(listener));
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mBuilder.setNegativeButton(text, wrap(listener));
            return this;
        }

        private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, and getButton maps it to
                        // the button view; with a null listener the click still closes the dialog.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }

        /**
         * @param cancelable whether the back key closes the dialog
         */
        public AlertDialog show(boolean cancelable) {
            AlertDialog dialog = mBuilder.create();
            dialog.setCancelable(cancelable);
            // Closing on an outside tap needs both flags, so show(false) overrides
            // setCanceledOnTouchOutside(true).
            dialog.setCanceledOnTouchOutside(mOutside && cancelable);
            dialog.show();
            return dialog;
        }
    }
}
