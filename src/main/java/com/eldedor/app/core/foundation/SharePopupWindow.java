/*
 * A bottom share sheet built on a focusable PopupWindow. Each time switchPopup(true) opens it, the
 * target rows are rebuilt from beans(), so a setCanCopy change shows on the next opening. A tap on
 * a row sets mPicked, dismisses the window, then reports the target. The one dismiss listener
 * calls onCancel only while mPicked is still false, which covers the cancel button, an outside
 * touch and back.
 */
package com.eldedor.app.core.foundation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldedor.app.decor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet at the bottom of the screen: one entry per share target, plus "copy link" when
 * allowed. A tap closes it and reports the target; cancelling reports onCancel.
 */
public class SharePopupWindow {

    public static final int TARGET_WEIXIN = 1;
    public static final int TARGET_WEIXIN_CIRCLE = 2;
    public static final int TARGET_COPY_LINK = 5;

    private final PopupWindow mPopupWindow;
    private final View mAnchor;
    private final LinearLayout mContainer;
    private final OnPopupClickListener mOnPopupClickListener;
    private OnPopupCancelListener mOnPopupCancelListener;
    private boolean mCanCopy;
    private boolean mPicked;

    public SharePopupWindow(Context context, View anchor, OnPopupClickListener listener) {
        mAnchor = anchor;
        mOnPopupClickListener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_share_popup, null);
        mContainer = root.findViewById(R.id.layout_share_targets);
        // The last argument makes the window focusable, so it receives the back key and closes on
        // it.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        root.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> mPopupWindow.dismiss());
        // Setting a background drawable, here fully transparent, is what lets the window close on
        // an outside touch on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(() -> {
            if (!mPicked && mOnPopupCancelListener != null) mOnPopupCancelListener.onCancel();
        });
    }

    public SharePopupWindow setCanCopy(boolean canCopy) {
        mCanCopy = canCopy;
        return this;
    }

    public void setOnPopupCancelListener(OnPopupCancelListener listener) {
        mOnPopupCancelListener = listener;
    }

    public void switchPopup(boolean show) {
        if (!show) {
            mPopupWindow.dismiss();
            return;
        }
        // Opening while the window is already showing does nothing, so the rows are not rebuilt
        // under the user.
        if (mPopupWindow.isShowing()) return;
        // Reset on each opening, so a pick made in an earlier showing does not suppress onCancel
        // now.
        mPicked = false;
        mContainer.removeAllViews();
        for (Bean bean : beans()) {
            TextView item = (TextView) LayoutInflater.from(mContainer.getContext())
                    .inflate(R.layout.item_share_target, mContainer, false);
            item.setText(bean.name);
            item.setOnClickListener(v -> {
                // Set before dismiss, so the dismiss listener that dismiss triggers sees the pick
                // and skips onCancel.
                mPicked = true;
                mPopupWindow.dismiss();
                mOnPopupClickListener.onPopupClick(bean.target, bean);
            });
            mContainer.addView(item);
        }
        mPopupWindow.showAtLocation(mAnchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private List<Bean> beans() {
        List<Bean> beans = new ArrayList<>();
        beans.add(new Bean("微信好友", TARGET_WEIXIN));
        beans.add(new Bean("朋友圈", TARGET_WEIXIN_CIRCLE));
        // Copy link comes last, and only when setCanCopy(true) was called before opening.
        if (mCanCopy) beans.add(new Bean("复制链接", TARGET_COPY_LINK));
        return beans;
    }

    public static class Bean {
        public final String name;
        public final int target;

        public Bean(String name, int target) {
            this.name = name;
            this.target = target;
        }
    }

    public interface OnPopupClickListener {
        void onPopupClick(int target, Bean bean);
    }

    public interface OnPopupCancelListener {
        void onCancel();
    }
}
