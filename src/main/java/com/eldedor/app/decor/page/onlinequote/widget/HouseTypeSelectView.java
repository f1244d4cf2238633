/*
 * Builds its three views in code and keeps the room count in mCurRoomNum, which getCurRoomNum
 * reads and each tap on "-" or "+" changes by one.
 */
package com.eldedor.app.decor.page.onlinequote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A room counter: "-", the count (0 to 9, 1 at first) and "+".
 */
public class HouseTypeSelectView extends LinearLayout {

    private int mCurRoomNum = 1;
    private final TextView mTvNum;

    public HouseTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // button adds each view as it makes it, so this order is the order on screen.
        TextView minus = button(context, "-");
        mTvNum = button(context, String.valueOf(mCurRoomNum));
        TextView plus = button(context, "+");
        minus.setOnClickListener(v -> change(-1));
        plus.setOnClickListener(v -> change(1));
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // Converts 28 dp to pixels: at a density of 3, each view is 84 by 84.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    private void change(int by) {
        // Clamped to 0..9: "+" at 9 gives min(9, 10) = 9, and "-" at 0 gives max(0, -1) = 0.
        mCurRoomNum = Math.max(0, Math.min(9, mCurRoomNum + by));
        mTvNum.setText(String.valueOf(mCurRoomNum));
    }

    public int getCurRoomNum() {
        return mCurRoomNum;
    }
}
