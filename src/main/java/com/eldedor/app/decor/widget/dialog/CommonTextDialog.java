/*
 * Builds and shows a styled dialog with a title, an optional sub title and up to two buttons, all
 * configured through the nested Builder. The Builder collects texts, listeners and cancelability.
 * Its show() passes the Builder to the private constructor, which inflates the layout, binds each
 * value to its view and wires the buttons, and then shows the dialog. A null sub title or null
 * negative text hides that view. Each button dismisses the dialog before calling its listener, and
 * a null listener makes the button a plain close.
 */
package com.eldedor.app.decor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * A text dialog with a title, an optional sub title and a positive and negative button. Either
 * button closes it, then calls its listener.
 */
public class CommonTextDialog {

    /**
     * Created once in the constructor. Outside the click handlers, it is reached only through
     * show().
     */
    private final Dialog mDialog;

    private CommonTextDialog(Builder builder) {
        mDialog = new Dialog(builder.context, R.style.dialogbox);
        mDialog.setContentView(R.layout.layout_common_text_dialog);
        mDialog.setCancelable(builder.cancelable);
        TextView title = mDialog.findViewById(R.id.tv_title);
        TextView subTitle = mDialog.findViewById(R.id.tv_sub_title);
        TextView positive = mDialog.findViewById(R.id.tv_confirm);
        TextView negative = mDialog.findViewById(R.id.tv_cancel);
        title.setText(builder.title);
        subTitle.setText(builder.subTitle);
        // Visibility depends on null, not emptiness: an empty sub title keeps the view visible
        // with no text.
        subTitle.setVisibility(builder.subTitle == null ? View.GONE : View.VISIBLE);
        positive.setText(builder.positiveText);
        negative.setText(builder.negativeText);
        // The negative button appears only after setNegativeText is called with non-null text, so
        // by default the dialog has the positive button alone.
        negative.setVisibility(builder.negativeText == null ? View.GONE : View.VISIBLE);
        positive.setOnClickListener(v -> {
            // Dismissal comes before the callback, so the listener runs with this dialog already
            // closing.
            mDialog.dismiss();
            if (builder.positiveListener != null) builder.positiveListener.onPositive();
        });
        negative.setOnClickListener(v -> {
            mDialog.dismiss();
            if (builder.negativeListener != null) builder.negativeListener.onNegative();
        });
    }

    /**
     * Returns this so that the builder's show() can hand the shown instance back to its caller.
     */
    public CommonTextDialog show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        return this;
    }

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String subTitle;
        /**
         * Default positive label, kept unless setPositiveText is called. A null passed there
         * replaces it.
         */
        private String positiveText = "确定";
        private String negativeText;
        private OnPositiveListener positiveListener;
        private OnNegativeListener negativeListener;
        /**
         * True by default, so the back key can dismiss the dialog without either listener being
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * Replaces both the label and the listener. A null listener keeps the button, but the
         * button then only closes the dialog.
         */
        public Builder setPositiveText(String text, @Nullable OnPositiveListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeText(String text, @Nullable OnNegativeListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so calling it twice
         * shows two dialogs.
         */
        public CommonTextDialog show() {
            return new CommonTextDialog(this).show();
        }
    }
}
