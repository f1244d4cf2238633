package com.eldedor.app.decor.page.helper.view;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/** The app's list row holder (BaseQuickAdapter makes it by its View constructor). */
public class EldedorViewHolder extends BaseViewHolder {

    public EldedorViewHolder(View view) {
        super(view);
    }
}
