/*
 * Base of the ware page's slices. inflateSlice inflates defSliceLayoutRes into a parent, binds
 * ButterKnife fields and calls onSliceContentCreated, where the subclasses fill their views from
 * sliceDelegate.getWareDetail() in onWareChanged. setupSheetDialog wraps sheet content in a shared
 * layout with a title and an optional subtitle. Every call builds a new WareSheetDialog and drops
 * the reference to the previous one, so a slice that calls it on each ware change always shows a
 * sheet for the current ware.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareSheetDialog;

/**
 * One part of the ware page: inflates its layout into the page, binds it, and may own a bottom
 * sheet with more of the ware (setupSheetDialog, then showWareSheet).
 */
public abstract class BaseWareSlice {
    /**
     * Gives the slices the current detail and passes their actions back to the page.
     */
    protected final WareSliceDelegate sliceDelegate;
    /**
     * Null until inflateSlice runs; getContentView callers and requireContext depend on it.
     */
    @Nullable
    private View mContentView;
    /**
     * Null until setupSheetDialog runs; showWareSheet and hideWareSheet do nothing until then.
     */
    @Nullable
    private WareSheetDialog mSheetDialog;

    public BaseWareSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        this.sliceDelegate = sliceDelegate;
    }

    public void inflateSlice(ViewGroup parent) {
        // Index -1 appends the slice after the parent's existing children, and no params keeps the
        // layout's own.
        inflateSlice(parent, null, -1);
    }

    public void inflateSlice(ViewGroup parent, @Nullable ViewGroup.LayoutParams params, int index) {
        // Not attached during inflation, so the inflated view itself is returned and can be added
        // at the chosen index.
        mContentView = LayoutInflater.from(parent.getContext()).inflate(defSliceLayoutRes(), parent, false);
        if (params != null) mContentView.setLayoutParams(params);
        parent.addView(mContentView, index);
        // Fields are bound before onSliceContentCreated so subclasses can use them there.
        ButterKnife.bind(this, mContentView);
        onSliceContentCreated(mContentView);
    }

    @Nullable
    public View getContentView() {
        return mContentView;
    }

    /**
     * Only valid after inflateSlice; before it mContentView is null and this throws
     * NullPointerException.
     */
    public Context requireContext() {
        return mContentView.getContext();
    }

    protected void setupSheetDialog(Context context, String title, @Nullable String subTitle, View content) {
        View sheet = LayoutInflater.from(context).inflate(R.layout.sheet_ware, null);
        ((TextView) sheet.findViewById(R.id.tv_sheet_title)).setText(title);
        TextView subTitleView = sheet.findViewById(R.id.tv_sheet_sub_title);
        subTitleView.setText(subTitle);
        // A null subtitle hides its view completely.
        subTitleView.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);
        ((ViewGroup) sheet.findViewById(R.id.sheet_content)).addView(content);
        mSheetDialog = new WareSheetDialog(context, R.style.TGSheet_Coupons);
        mSheetDialog.setContentView(sheet);
    }

    protected void setupSheetDialog(Context context, String title, String subTitle, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Shows the adapter's items in a vertical list inside the sheet.
        setupSheetDialog(context, title, subTitle, recyclerView);
    }

    protected void setupSheetDialog(Context context, String title, BaseQuickAdapter<?, ?> adapter) {
        // The same sheet without a subtitle.
        setupSheetDialog(context, title, null, adapter);
    }

    public void showWareSheet() {
        if (mSheetDialog != null) mSheetDialog.show();
    }

    protected void hideWareSheet() {
        if (mSheetDialog != null) mSheetDialog.dismiss();
    }

    protected abstract void onSliceContentCreated(@NonNull View contentView);

    public abstract void onWareChanged();

    @LayoutRes
    public abstract int defSliceLayoutRes();
}
