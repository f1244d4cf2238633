/*
 * On the first start it loads the kept address for mAddressId, seeding the region fields and the
 * form, or else shows an empty form. The region picked through onCitySelect lives only in the
 * presenter. submitAddress copies it and the id onto the bean the view builds, then saves.
 */
package com.eldedor.app.decor.page.addressedit;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.AddressBean;

/** A new address, or the kept one with the given id; saved on the server after the page's checks. */
class AddressEditPresenter extends BasePresenter implements AddressEditContract.Presenter {
    private final AddressEditContract.View mView;
    @Nullable
    private final String mAddressId;
    private final ProfileInterface mProfile = ModelFactory.getProfileService();
    private String mProvince;
    private String mCity;
    private String mCounty;

    AddressEditPresenter(AddressEditContract.View view, @Nullable String addressId) {
        mView = view;
        mAddressId = addressId;
    }

    @Override
    public void start(boolean first) {
        // Later starts, such as a return to the page, keep what the user has typed.
        if (!first) return;
        // A null id and an id with no kept address both fall back to the empty form.
        AddressBean address = mAddressId == null ? null : mProfile.getStoredAddress(mAddressId);
        if (address == null) {
            mView.showEmptyEdit("");
            return;
        }
        // Seeds the region so that saving an unchanged address still passes the province check.
        onCitySelect(address.getProvince(), address.getCity(), address.getArea());
        mView.showEdit(address);
    }

    @Override
    public void onCitySelect(String province, String city, String county) {
        mProvince = province;
        mCity = city;
        mCounty = county;
    }

    @Override
    public void submitAddress(AddressBean bean) {
        if (TextUtils.isEmpty(bean.getName())) {
            mView.showMessage("请填写收货人姓名");
        } else if (!bean.getPhone().matches("1\\d{10}")) {
            mView.showMessage("请填写正确的手机号码");
        } else if (TextUtils.isEmpty(mProvince)) {
            mView.showMessage("请选择所在地区");
        } else {
            // mAddressId is null for a new address.
            bean.setId(mAddressId);
            bean.setProvince(mProvince);
            bean.setCity(mCity);
            bean.setArea(mCounty);
            useDisposable().add(mProfile.saveAddress(bean).subscribe(saved -> {
                mView.showMessage("地址已保存");
                mView.goBack();
            }, e -> mView.showMessage(e.getMessage())));
        }
    }
}
