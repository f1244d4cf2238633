/*
 * Binds ExperienceArticleFragment's views and click handlers from its root view and releases them
 * again. The constructor looks up three required views into the fragment's fields. It gives four
 * clickable views debouncing listeners that call the fragment's @OnClick methods, and keeps each
 * of those views so unbind can detach it. unbind nulls everything and may succeed only once per
 * instance.
 */
package com.eldedor.app.decor.page.experiencearticle;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class ExperienceArticleFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, where it also marks the binding as cleared.
     */
    private ExperienceArticleFragment target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View view7f0a01c0;
    private View view7f0a01e6;
    private View view7f0a057b;
    private View view7f0a057c;

    @UiThread
    public ExperienceArticleFragment_ViewBinding(final ExperienceArticleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from source or the view has a different
        // type. The quoted string names the field or method in that error.
        target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_article, "field 'mTogoToolbar'", TogoToolbar.class);
        target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
        target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.btn_article_collect, "field 'mLikeButton'", LikeButton.class);
        view = Utils.findRequiredView(source, R.id.img_article_share, "method 'clickShare'");
        view7f0a01c0 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
        // Each listener captures the final target parameter rather than the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_experience_article_ask, "method 'clickAskImg'");
        view7f0a01e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAskImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_experience_article_ask, "method 'clickAsk'");
        view7f0a057b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAsk();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_experience_article_bottom, "method 'clickOnline'");
        view7f0a057c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnline();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExperienceArticleFragment target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from holding views of a destroyed hierarchy.
        target.mTogoToolbar = null;
        target.mWebContainer = null;
        target.mLikeButton = null;

        // The anonymous listeners capture the fragment, so they must be detached or the views
        // would keep it reachable.
        view7f0a01c0.setOnClickListener(null);
        view7f0a01c0 = null;
        view7f0a01e6.setOnClickListener(null);
        view7f0a01e6 = null;
        view7f0a057b.setOnClickListener(null);
        view7f0a057b = null;
        view7f0a057c.setOnClickListener(null);
        view7f0a057c = null;
    }
}
