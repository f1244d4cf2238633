/*
 * Butter Knife binding for SpecialDecorFragment. The constructor finds each required view, casts
 * it where a typed field needs it, and wires debounced click listeners for the free-design, share
 * and ask controls. unbind() clears the fragment's fields and removes those listeners, and can run
 * only once.
 */
package com.eldedor.app.decor.page.specialdecor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class SpecialDecorFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind is detected.
     */
    private SpecialDecorFragment target;

    /**
     * The clickable views are held here so unbind() can detach their listeners, including the ask
     * view, which has no field on the fragment.
     */
    private View viewAsk;
    private View viewFreeDesign;
    private View viewShare;

    @UiThread
    public SpecialDecorFragment_ViewBinding(final SpecialDecorFragment target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from com.norvonia.dream.R and the other ids from
        // com.eldedor.app.decor.R. Each must match the R class in the fragment's @BindView.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
        // Fails with a message naming both the field and the click method if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_bottom_tv_right_2, "field 'mTvFreeDesign' and method 'onFreeDesignClicked'");
        // Throws if the found view is not a TextView.
        target.mTvFreeDesign = Utils.castView(view, com.eldedor.app.decor.R.id.common_bottom_tv_right_2, "field 'mTvFreeDesign'", TextView.class);
        viewFreeDesign = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the reset posted
        // by the previous click has run, which stops double taps from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFreeDesignClicked();
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mWebViewContainer = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_web_view_container, "field 'mWebViewContainer'", FrameLayout.class);
        // The share view is both a field, used as the popup anchor, and a click target.
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_view_share_2, "field 'mViewShare' and method 'onShareClicked'");
        target.mViewShare = view;
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        // Only a click handler is bound for this id; no fragment field receives it.
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_ask_2, "method 'onAskClicked'");
        viewAsk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAskClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialDecorFragment target = this.target;
        // A second unbind() throws here instead of failing on the already-null listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvFreeDesign = null;
        target.mLayoutBottom = null;
        target.mWebViewContainer = null;
        target.mViewShare = null;

        // Removing the listeners stops the views from keeping the listeners, and through them the
        // fragment, reachable after unbinding.
        viewFreeDesign.setOnClickListener(null);
        viewFreeDesign = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewAsk.setOnClickListener(null);
        viewAsk = null;
    }
}
