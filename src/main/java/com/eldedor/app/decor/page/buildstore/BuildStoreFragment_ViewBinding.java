/*
 * Binds a BuildStoreFragment's view fields and click handlers to views found under a source view,
 * and later releases them. The constructor looks up each required view and casts it where a type
 * is needed. It stores each one on the target. For the category, sort and screen text views, it
 * also attaches a debouncing click listener that calls the matching popup method on the target. It
 * keeps its own references to those three views so that unbind can detach their listeners. unbind
 * works once after construction; a second call throws.
 */
package com.eldedor.app.decor.page.buildstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class BuildStoreFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BuildStoreFragment target;

    /**
     * Kept only so unbind can remove the click listener from the category view.
     */
    private View view7f0a052d;
    private View view7f0a0626;
    private View view7f0a061a;

    @UiThread
    public BuildStoreFragment_ViewBinding(final BuildStoreFragment target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from com.norvonia.dream.R while the other ids come from
        // com.eldedor.app.decor.R. The quoted description is used in the error raised when the
        // view is missing or of the wrong type.
        target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTogoToolbar'", TogoToolbar.class);
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_category, "field 'mTvCategory' and method 'showCategoryPopupWindow'");
        // The same view is fetched once and then cast, so a single lookup serves both the field
        // and the listener.
        target.mTvCategory = Utils.castView(view, com.eldedor.app.decor.R.id.tv_category, "field 'mTvCategory'", TextView.class);
        view7f0a052d = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so rapid taps open the popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCategoryPopupWindow();
            }
        });
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_sort, "field 'mTvRank' and method 'showRankPopupWindow'");
        target.mTvRank = Utils.castView(view, com.eldedor.app.decor.R.id.tv_sort, "field 'mTvRank'", TextView.class);
        view7f0a0626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRankPopupWindow();
            }
        });
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_screen, "field 'mTvScreen' and method 'showScreenPopupWindow'");
        target.mTvScreen = Utils.castView(view, com.eldedor.app.decor.R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        view7f0a061a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showScreenPopupWindow();
            }
        });
        // The mask is bound as a plain View, with no cast.
        target.mMaskView = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.mask, "field 'mMaskView'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerBuildStore = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_decor_company, "field 'mRecyclerBuildStore'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BuildStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a failure below still leaves the binding marked as
        // released.
        this.target = null;

        target.mTogoToolbar = null;
        target.mTvCategory = null;
        target.mTvRank = null;
        target.mTvScreen = null;
        target.mMaskView = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerBuildStore = null;

        // Detaching the listeners drops the anonymous handlers, which hold the fragment, from the
        // views.
        view7f0a052d.setOnClickListener(null);
        view7f0a052d = null;
        view7f0a0626.setOnClickListener(null);
        view7f0a0626 = null;
        view7f0a061a.setOnClickListener(null);
        view7f0a061a = null;
    }
}
