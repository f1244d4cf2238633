package com.eldedor.app.decor.page.helper.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's list row holder: typed view look-up and image loading into a row's ImageView.
 */
public class EldedorViewHolder extends BaseViewHolder {

    public EldedorViewHolder(View view) {
        super(view);
    }

    public <T extends View> T findView(@IdRes int viewId) {
        return getView(viewId);
    }

    public EldedorViewHolder loadImage(@IdRes int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(imageView).load(url).into(imageView);
        return this;
    }
}
