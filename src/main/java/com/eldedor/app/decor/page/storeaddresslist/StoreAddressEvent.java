package com.eldedor.app.decor.page.storeaddresslist;

import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.List;

/** Posted sticky before the store address list opens: the stores to show. */
public class StoreAddressEvent {
    private final List<PinOrderDetailsBean.AddressBean> mAddressList;

    public StoreAddressEvent(List<PinOrderDetailsBean.AddressBean> addressList) {
        mAddressList = addressList;
    }

    public List<PinOrderDetailsBean.AddressBean> getAddressList() {
        return mAddressList;
    }
}
