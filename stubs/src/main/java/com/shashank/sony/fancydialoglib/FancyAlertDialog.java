// Stand-in for FancyAlertDialog: a plain android.app.AlertDialog with coloured buttons.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String positiveColor;
        private String negativeColor;
        private boolean cancellable = true;
        private int icon;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(String color) {
            positiveColor = color;
            return this;
        }

        public Builder setNegativeBtnBackground(String color) {
            negativeColor = color;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        /**
         * Shows the dialog and returns it.
         */
        public AlertDialog build() {
            // A stock AlertDialog replaces the library's custom dialog layout and its opening
            // animation.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(icon)
                    .setCancelable(cancellable);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, click(positiveListener));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, click(negativeListener));
            }
            // The dialog is returned as an AlertDialog, where the library's build() returns its
            // own FancyAlertDialog.
            AlertDialog dialog = builder.show();
            paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
            paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            return dialog;
        }

        private static DialogInterface.OnClickListener click(
                final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }

        private static void paint(Button button, String color) {
            if (button != null && color != null) {
                button.setBackgroundColor(Color.parseColor(color));
                button.setTextColor(Color.WHITE);
            }
        }
    }
}
