/*
 * A bottom sheet dialog that sizes its sheet to the display height minus mTopInset, so the sheet
 * stops short of the top of the screen.
 */
package com.eldedor.app.decor.page.pinware;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet that leaves a gap of {@link #setTopInset} above it. */
public class WareSheetDialog extends BottomSheetDialog {
    private int mTopInset;

    public WareSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    /**
     * Must be called before setContentView, because the height is applied only there.
     */
    public void setTopInset(int px) {
        mTopInset = px;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // An inset of 0 keeps the sheet's default height; example: a 1920 px display with an inset
        // of 200 gives a 1720 px sheet.
        if (sheet != null && mTopInset > 0) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = getContext().getResources().getDisplayMetrics().heightPixels - mTopInset;
            sheet.setLayoutParams(params);
        }
    }
}
