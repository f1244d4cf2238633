// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with a title, a wheel of the
// options (each shown by toString()), or up to three linked wheels (each lists the options under the
// ones picked to its left), and a confirm button that reports the picked indexes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView {
    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private final OnOptionsSelectListener mListener;
    private int mSelected;

    private OptionsPickerView(Builder builder) {
        Context context = builder.mContext;
        mListener = builder.mListener;
        mSelected = builder.mSelected;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(builder.mTitle);
        title.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        mWheel = new NumberPicker(context);
        mWheel.setWrapSelectorWheel(builder.mCyclic);
        mWheel2 = new NumberPicker(context);
        mWheel3 = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{mWheel, mWheel2, mWheel3}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> link());
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.mOutSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            mSelected = mWheel.getValue();
            if (mListener != null) {
                link();
                mListener.onOptionsSelect(mSelected, mWheel2.getValue(), mWheel3.getValue(), v);
            }
            dismiss();
        });
    }

    public void setPicker(List<?> options) {
        setPicker(options, null, null);
    }

    /** Linked wheels: options2.get(i) are the options under options.get(i), and so on; null hides a wheel. */
    public void setPicker(List<?> options, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        mOptions2 = options2;
        mOptions3 = options3;
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(mWheel, options);
        setSelectOptions(mSelected);
    }

    /** Shows on the second and third wheels the options under the ones picked to their left. */
    private void link() {
        if (mOptions2 != null) fill(mWheel2, mOptions2.get(mWheel.getValue()));
        if (mOptions3 != null) fill(mWheel3, mOptions3.get(mWheel.getValue()).get(mWheel2.getValue()));
    }

    private static void fill(NumberPicker wheel, List<?> options) {
        int value = wheel.getValue();
        String[] labels = new String[options == null ? 0 : options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(Math.min(value, wheel.getMaxValue()));
    }

    public void setSelectOptions(int option) {
        mSelected = option;
        mWheel.setValue(Math.max(mWheel.getMinValue(), Math.min(mWheel.getMaxValue(), option)));
        link();
    }

    public void show() {
        setSelectOptions(mSelected);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle = "";
        private boolean mCyclic;
        private int mSelected;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        /** Only the first wheel is used here. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            // In this stub, cyclic2 and cyclic3 are ignored. In Android-PickerView, each flag
            // controls whether its own wheel loops.
            mCyclic = cyclic1;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            mSelected = option1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
