/*
 * Binds DeliveryInfoFragment's toolbar, courier and number text views, and delivery list from its
 * root view. It also attaches a debouncing click listener to the delivery row that calls
 * onLayoutDeliveryClick. Any missing or wrongly typed view makes the constructor fail. unbind
 * clears the fields and the listener and may succeed only once.
 */
package com.eldedor.app.decor.page.expressinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class DeliveryInfoFragment_ViewBinding implements Unbinder {
    private DeliveryInfoFragment target;

    /**
     * The clickable delivery row has no fragment field, so it is kept here only so unbind can
     * detach its listener.
     */
    private View view7f0a0287;

    @UiThread
    public DeliveryInfoFragment_ViewBinding(final DeliveryInfoFragment target, View source) {
        this.target = target;

        View view;
        // Plain R here is com.norvonia.dream.R; the other ids are qualified to the app's R, matching
        // the fragment's @BindView ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
        target.mTvExpressCompany = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_express_company, "field 'mTvExpressCompany'", TextView.class);
        target.mTvExpressNumber = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_express_number, "field 'mTvExpressNumber'", TextView.class);
        target.mRecycleOrderExpress = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_order_express, "field 'mRecycleOrderExpress'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.layout_delivery, "method 'onLayoutDeliveryClick'");
        view7f0a0287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutDeliveryClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryInfoFragment target = this.target;
        // A repeated unbind is rejected with this exception, because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.mToolbar = null;
        target.mTvExpressCompany = null;
        target.mTvExpressNumber = null;
        target.mRecycleOrderExpress = null;

        // The listener captures the fragment, so removing it breaks the link from the row view
        // back to the fragment.
        view7f0a0287.setOnClickListener(null);
        view7f0a0287 = null;
    }
}
