/*
 * Wraps a Dialog that shows a title with confirm and cancel buttons. Each constructor chains to
 * the last one, which inflates the layout, binds the views, fills the texts, builds the Dialog and
 * sizes it to 0.8 of the screen width. Setters return this so calls can be chained before show.
 * Either button dismisses the dialog and then calls its optional listener. The dismiss listener
 * set through setDiaLogDismissListener fires for every dismissal, including button clicks.
 */
package com.eldedor.app.decor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.helper.presenter.Empty;

/**
 * 正常的两行样式的dialog
 */

public class NormalDialog {


    /**
     * Package-private, so code in the same package can reach the Dialog directly.
     */
    Dialog mDialog;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private OnDismissListener mOnDismissListener;

    private ClickListener mConfirmClickListener;

    private ClickListener mCancelClickListener;

    /**
     *
     * @param context
     * @param msg 标题
     */
    public NormalDialog(Context context, String msg) {
        // The default confirm and cancel labels are "是" and "否".
        this(context, msg, "是", "否");
    }

    public NormalDialog(Context context, String msg, String confirmText, String cancelText) {
        this(context, R.layout.layout_dialog_normal, msg, confirmText, cancelText);
    }

    public NormalDialog(Context context, int layout, String msg, String confirmText, String cancelText) {
        View dialogView = View.inflate(context, layout, null);
        // Binding must come before the setText calls below, which write to the bound views. The
        // Dialog is created afterwards, so the sizing call at the end is the first point that
        // needs mDialog.
        ButterKnife.bind(this, dialogView);
        setTitle(msg);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        mDialog = new Dialog(context, R.style.dialogbox);
        mDialog.setContentView(dialogView);
        // The wrapper reads mOnDismissListener at dismiss time, so a listener set after
        // construction still fires.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        // A height of 0 leaves the window height as it is; only the width is set here.
        setDialogWidthAndHeight(0.8f, 0);
    }


    public NormalDialog setTitle(@NonNull String msg) {
        // A null or empty title is shown as an empty string; the confirm and cancel setters use
        // the same rule.
        msg = (Empty.isEmpty(msg) ? "" : msg);
        mTvTitle.setText(msg);
        return this;
    }


    /**
     * 设置宽度和高度
     *
     * @param width  默认为屏幕宽度的0.8
     * @param height 默认为自适应
     * @return
     */
    public NormalDialog setDialogWidthAndHeight(float width, float height) {
        WindowManager wm = mDialog.getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // A value of 0 leaves that dimension unchanged. Otherwise it is a fraction of the screen:
        // 0.8 on a screen 1080 px wide gives 864 px.
        if (width != 0) {
            attributes.width = (int) (width * outMetrics.widthPixels);
        }
        if (height != 0) {
            attributes.height = (int) (height * outMetrics.heightPixels);
        }
        mDialog.getWindow().setAttributes(attributes);
        //弹出Dialog 在屏幕中的位置 居中
        attributes.x = 0;
        return this;
    }

    public NormalDialog setTitleColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public NormalDialog setTitleHeight(int h) {
        mTvTitle.setHeight(h);
        return this;
    }

    public NormalDialog setConfirmText(@NonNull String msg) {
        msg = (Empty.isEmpty(msg) ? "" : msg);
        mTvConfirm.setText(msg);
        return this;
    }

    public NormalDialog setCancelText(@NonNull String msg) {
        msg = (Empty.isEmpty(msg) ? "" : msg);
        mTvCancel.setText(msg);
        return this;
    }

    public NormalDialog setConfirmTextColor(int color) {
        mTvConfirm.setTextColor(color);
        return this;
    }

    public NormalDialog setCancelTextColor(int color) {
        mTvCancel.setTextColor(color);
        return this;
    }

    @OnClick(R.id.tv_confirm)
    void onClickConfirm(){
        // The dialog closes whether or not a listener is set; a null listener only means nothing
        // else happens.
        mDialog.dismiss();
        if(mConfirmClickListener != null) {
            mConfirmClickListener.onClick();
        }
    }

    @OnClick(R.id.tv_cancel)
    void onClickCancel(){
        mDialog.dismiss();
        if(mCancelClickListener != null) {
            mCancelClickListener.onClick();
        }
    }

    public NormalDialog setConfirmClickListener(ClickListener clickListener) {
        mConfirmClickListener = clickListener;
        return this;
    }

    public NormalDialog setCancelClickListener(ClickListener clickListener) {
        mCancelClickListener = clickListener;
        return this;
    }

    /**
     * Hands the title TextView to the caller for any styling that the fixed setters do not cover.
     */
    public NormalDialog applyTitleView(Apply<TextView> apply) {
        apply.setUp(mTvTitle);
        return this;
    }

    public void show(){
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }
    public interface ClickListener{
        void onClick();
    }

    public interface Apply<T>{
        void setUp(T view);
    }

    public NormalDialog setTitlePadding(int left, int top, int right, int bottom) {
        // Each argument is in dp and is converted to px using the dialog's context; for example,
        // 16 dp at a density of 2 gives 32 px.
        mTvTitle.setPadding(DimensionKit.dp2px(mDialog.getContext(), left), DimensionKit.dp2px(mDialog.getContext(), top), DimensionKit.dp2px(mDialog.getContext(), right), DimensionKit.dp2px(mDialog.getContext(), bottom));
        return this;
    }

    public NormalDialog setDiaLogDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
