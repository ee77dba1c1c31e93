/*
 * Shows a modal alert dialog built from a custom layout and set up through the chained
 * DialogConfig setters. show fills in the title and message, shows either the single button or the
 * positive/negative pair, fills in default button labels, then shows the dialog, replaces its
 * window content with the inflated view and wires the clicks. The positive and single buttons both
 * call onConfirm and the negative button calls onCancel; each closes the dialog only if its
 * dismiss flag is set.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.DialogClickListener;

import res.AdViewIds;
import res.DialogLayout;
import res.DialogStrings;

public abstract class DialogHelper {

    public static void show(final DialogConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(config.context);
        // Not cancelable, so back presses and outside touches are ignored and only the buttons can
        // close the dialog.
        builder.setCancelable(false);

        View v = LayoutInflater.from(config.context).inflate(DialogLayout.alertDialog, null);
        TextView titleTextView = v.findViewById(AdViewIds.tvTitle);
        TextView messageTextView = v.findViewById(AdViewIds.tvMessage);
        Button positiveButton = v.findViewById(AdViewIds.btnPositive);
        Button singleButton = v.findViewById(AdViewIds.btnSingle);
        Button negativeButton = v.findViewById(AdViewIds.btnNegative);


        titleTextView.setText(config.title);
        messageTextView.setText(config.message);


        // In single-button mode both pair buttons are hidden, so only the single button can be
        // clicked.
        if (config.singleButton) {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        }
        // A null or empty text falls back to the default string resource.
        if (TextUtils.isEmpty(config.negativeText)) {
            negativeButton.setText(DialogStrings.cancel);
        } else {
            negativeButton.setText(config.negativeText);
        }
        if (TextUtils.isEmpty(config.positiveText)) {
            positiveButton.setText(DialogStrings.confirm);
            // The single button always gets the same label as the positive button.
            singleButton.setText(DialogStrings.confirm);
        } else {
            positiveButton.setText(config.positiveText);
            singleButton.setText(config.positiveText);
        }


        final Dialog dialog = builder.create();
        dialog.show();
        // Set after show because AlertDialog installs its own layout when it is first shown, and
        // that layout would replace content set earlier.
        dialog.getWindow().setContentView(v);
        positiveButton.setOnClickListener(view -> onPositiveClick(config, dialog, view));
        negativeButton.setOnClickListener(view -> onNegativeClick(config, dialog, view));
        singleButton.setOnClickListener(view -> onPositiveClick(config, dialog, view));
    }

    private static void onPositiveClick(DialogConfig config, Dialog dialog, View view) {
        // The listener runs first; with positiveDismiss false the dialog stays open, and since it
        // isn't cancelable only another button click can close it.
        config.listener.onConfirm();
        if (config.positiveDismiss) {
            dialog.dismiss();
        }
    }

    private static void onNegativeClick(DialogConfig config, Dialog dialog, View view) {
        // Same order as the positive path: onCancel always runs, and dismissal depends on
        // negativeDismiss.
        config.listener.onCancel();
        if (config.negativeDismiss) {
            dialog.dismiss();
        }
    }

    /**
     * Fields are public and each setter returns this so calls can be chained; context and listener
     * have to be set before show, or show or the click handlers throw.
     */
    public static class DialogConfig {
        public Context context;
        public String title;
        public String message;
        public DialogClickListener listener;
        public String positiveText;
        public String negativeText;
        public boolean singleButton = false;
        public boolean positiveDismiss = true;
        //点击取消是否取消弹框
        public boolean negativeDismiss = true;

        public DialogConfig setContext(Context context) {
            this.context = context;
            return this;
        }

        public DialogConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogConfig setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogConfig setListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogConfig setPositiveText(String s) {
            this.positiveText = s;
            return this;
        }

        public DialogConfig setNegativeText(String s) {
            this.negativeText = s;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed;
         * the same holds for the two dismiss setters.
         */
        public DialogConfig setSingleButton(Boolean single) {
            this.singleButton = single;
            return this;
        }


        public DialogConfig setPositiveDismiss(Boolean isDismiss) {
            this.positiveDismiss = isDismiss;
            return this;
        }


        public DialogConfig setNegativeDismiss(Boolean isDismiss) {
            this.negativeDismiss = isDismiss;
            return this;
        }

    }
}
