/*
 * Registers on the default EventBus on the first start, takes the sticky store list on the main
 * thread and shows it, and turns a tapped position into a map link carrying the store's
 * coordinates and encoded name. It unregisters on destroy.
 */
package com.eldedor.app.decor.page.storeaddresslist;

import android.net.Uri;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/** The stores posted (sticky) by the page that opened the list; a store opens on the map. */
public class StoreAddressListPresenter extends BasePresenter implements StoreAddressListContract.Presenter {
    private final StoreAddressListContract.View mView;
    /**
     * Empty until the sticky event arrives.
     */
    private List<PinOrderDetailsBean.AddressBean> mStores = Collections.emptyList();

    StoreAddressListPresenter(StoreAddressListContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.render();
        // Registered after render, so a sticky event that is delivered during registration finds
        // the page drawn.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(StoreAddressEvent event) {
        mStores = event.getAddressList();
        mView.showAddressList(mStores);
    }

    @Override
    public void clickSeeMap(int position) {
        PinOrderDetailsBean.AddressBean store = mStores.get(position);
        // Uri.encode keeps characters such as spaces or & in the name from breaking the query.
        mView.jumpTo("native://Map?latitude=" + store.getLatitude() + "&longitude=" + store.getLongitude()
                + "&name=" + Uri.encode(store.getName()));
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
