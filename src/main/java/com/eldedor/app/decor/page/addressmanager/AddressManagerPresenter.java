/*
 * Drives the address list screen. start fetches the list from the profile service, keeps it in
 * mAddressList, tells the view whether to show the list or the empty layout, and then renders the
 * rows. Row actions map a position back into mAddressList, so positions must match the last
 * rendered list. Deleting an address or setting the default goes through change, which reloads the
 * whole list once the server answers. Subscriptions go into the base presenter's disposable
 * container, and failures reach the view as the error's message.
 */
package com.eldedor.app.decor.page.addressmanager;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.AddressBean;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/** The user's addresses, loaded on each start (the edit page may have changed them). */
class AddressManagerPresenter extends BasePresenter implements AddressManagerContract.Presenter {
    private final AddressManagerContract.View mView;
    /** Opened from the order confirm page: a row tap picks that address for the order. */
    private final boolean mChooseForOrder;
    private final ProfileInterface mProfile = ModelFactory.getProfileService();
    /**
     * Starts as an empty list rather than null; a row callback arriving before the first load then
     * fails on get instead of on a null reference.
     */
    private List<AddressBean> mAddressList = Collections.emptyList();

    AddressManagerPresenter(AddressManagerContract.View view, boolean chooseForOrder) {
        mView = view;
        mChooseForOrder = chooseForOrder;
    }

    @Override
    public void start(boolean first) {
        loadData();
    }

    private void loadData() {
        useDisposable().add(mProfile.getAddressList().subscribe(list -> {
            mAddressList = list;
            mView.showAddress(!list.isEmpty());
            mView.render(list);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickGoBack() {
        // Going back hands 0 to the view in place of an address id.
        mView.selectAddress(0);
    }

    @Override
    public void selectAddressRow(int position) {
        // Outside order-picking mode a row tap does nothing. The id string is parsed to an int, so
        // id "12" selects 12.
        if (mChooseForOrder) mView.selectAddress(Integer.parseInt(mAddressList.get(position).getId()));
    }

    @Override
    public void clickEditAddress(int position) {
        mView.jumpTo("native://EditAddress?address_id=" + mAddressList.get(position).getId());
    }

    @Override
    public void clickDelete(int position) {
        mView.popDeleteWindow(position);
    }

    @Override
    public void deleteAddress(int position) {
        change(mProfile.deleteAddress(mAddressList.get(position).getId()));
    }

    @Override
    public void setAddressDefault(int position) {
        change(mProfile.setDefaultAddress(mAddressList.get(position).getId()));
    }

    private void change(Single<ServerResponse<?>> call) {
        // Any successful response triggers a full reload, so the rows always reflect the server
        // after a change.
        useDisposable().add(call.subscribe(r -> loadData(), e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void cleanAddress() {
        mProfile.cleanAddressStorage();
    }
}
