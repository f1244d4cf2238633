/*
 * Builds a dialog from layout_comment_dialog in the dialogbox style. Callers put their own content
 * into the header slot and may restyle the single button or take over its click.
 */
package com.eldedor.app.decor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldedor.app.decor.R;

/**
 * A dialog of a header view and one "sure" button.
 */
public class CommentDialog extends Dialog {

    private final ViewGroup mHeader;
    private final TextView mSure;
    private OnButtonClick mOnButtonClick;

    public CommentDialog(Context context) {
        super(context, R.style.dialogbox);
        setContentView(R.layout.layout_comment_dialog);
        mHeader = findViewById(R.id.comment_header);
        mSure = findViewById(R.id.comment_sure);
        // Without a listener the button simply dismisses the dialog. Once a listener is set,
        // closing the dialog is up to that listener.
        mSure.setOnClickListener(v -> {
            if (mOnButtonClick != null) mOnButtonClick.onClick();
            else dismiss();
        });
    }

    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        mOnButtonClick = onButtonClick;
    }

    public void setSureTextColor(int color) {
        mSure.setTextColor(color);
    }

    public void setSureTextSize(int sp) {
        // Sizes in sp, so the text follows the user's font scale.
        mSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setHeader(View header) {
        // Any earlier header is removed first, so only one is shown.
        mHeader.removeAllViews();
        mHeader.addView(header);
    }

    public interface OnButtonClick {
        void onClick();
    }
}
