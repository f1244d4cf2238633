/*
 * Wires PhotoAlbumFragment's five view fields and its single tap method to views under the given
 * root, and clears them again in unbind. Only the folder label is both a field and a click target,
 * so it is looked up once, cast into its field, and kept so unbind can detach its listener. Unlike
 * CheckAuthDialog_ViewBinding, this class offers only the constructor that takes an explicit root
 * view.
 */
package com.eldedor.app.decor.page.photoalbum;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

/**
 * Binds PhotoAlbumFragment's views. The toolbar id comes from com.norvonia.dream.R and the rest from
 * com.eldedor.app.decor.R, matching the fragment's annotations.
 */
public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  private PhotoAlbumFragment target;

  private View view7f0a0534;

  @UiThread
  public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, with the quoted text naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mRecyclerPic = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, and its description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_choose_dir, "field 'mTvChooseDir' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so the field is never left with a
    // mistyped view.
    target.mTvChooseDir = Utils.castView(view, com.eldedor.app.decor.R.id.tv_choose_dir, "field 'mTvChooseDir'", TextView.class);
    view7f0a0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumFragment target = this.target;
    // Clearing target first makes a second unbind fail here rather than reach fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerPic = null;
    target.mTvChooseDir = null;
    target.mTvTotalCount = null;
    target.mLayoutBottom = null;

    // Removing the listener stops the label from holding the fragment through the anonymous class.
    view7f0a0534.setOnClickListener(null);
    view7f0a0534 = null;
  }
}
