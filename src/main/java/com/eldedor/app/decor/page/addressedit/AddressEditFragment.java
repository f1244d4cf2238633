/*
 * Lets the user edit an address: the name, phone and detail fields are typed in, and the region
 * comes from a county-level city picker. The presenter fills the form through showEdit,
 * showEmptyEdit or showLocationAddress. Submitting builds an AddressBean from the three trimmed
 * text fields and hands it to the presenter. The region is not set on that bean; each pick is
 * reported separately through onCitySelect, and the label is updated at the same time. The picker
 * is created in onCreateView, so both county click targets need the view to exist first.
 */
package com.eldedor.app.decor.page.addressedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.pickview.CitySelector;
import com.eldedor.app.decor.widget.pickview.CitySelectorListener;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.decor.bean.RegionBean;
import com.eldedor.app.model.profile.bean.AddressBean;

import java.util.Map;

public class AddressEditFragment extends BaseFragment<AddressEditContract.Presenter>
        implements AddressEditContract.View {
    @BindView(R.id.toolbar_address)
    TogoToolbar mTogoToolbar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_county)
    TextView mTvCounty;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;

    /**
     * Created in onCreateView and opened by showSelectOption. Both tv_county and layout_county
     * open it.
     */
    CitySelector mCitySelector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_edit, container, false);
        // Keeps the Unbinder in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);

        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });

        setupHideKeyUI(view);

        // mCitySelectorListener is a field initializer, so it is already non-null when the
        // constructor runs, before onCreateView.
        mCitySelector = new CitySelector(getActivity(), CitySelector.Level.County, mCitySelectorListener);
        return view;
    }

    @OnClick(R.id.tv_submit)
    void clickSubmitAddress() {
        // Only name, phone and detail address are copied here; each is trimmed, so input that is
        // all spaces becomes an empty string.
        AddressBean bean = new AddressBean();
        bean.setName(mEtName.getText().toString().trim());
        bean.setPhone(mEtPhone.getText().toString().trim());
        bean.setDetailAddress(mEtDetailAddress.getText().toString().trim());
        mPresenter.submitAddress(bean);
    }

    @OnClick({R.id.tv_county, R.id.layout_county})
    void showSelectOption() {
        mCitySelector.show();
    }

    @Override
    public void showEdit(@NonNull AddressBean bean) {
        mEtName.setText(bean.getName());

        mEtPhone.setText(bean.getPhone());

        // The three parts are joined with no separator, e.g. province "A", city "B", area "C"
        // shows "ABC".
        mTvCounty.setText(bean.getProvince() + bean.getCity() + bean.getArea());

        mEtDetailAddress.setText(bean.getDetailAddress());
    }

    @Override
    public void showEmptyEdit(@NonNull String countyText) {
        mTvCounty.setText(countyText);
    }

    @Override
    public void showLocationAddress(@NonNull Map<String, RegionBean> map) {
        RegionBean province = map.get("province");
        RegionBean city = map.get("city");
        RegionBean county = map.get("county");
        // The map must contain all three keys "province", "city" and "county"; each looked-up
        // value is dereferenced without a check.
        mTvCounty.setText(province.getChineseName() + city.getChineseName() + county.getChineseName());
    }

    @NonNull
    @Override
    public String getPageName() {
        return "编辑我的地址页";
    }

    private CitySelectorListener mCitySelectorListener = new CitySelectorListener() {
        @Override
        public void onOptionsSelect(RegionBean province, RegionBean city, RegionBean county) {
            // Builds the same unseparated label as showLocationAddress, from the picked regions.
            String region = String.format("%s%s%s", province.getChineseName(), city.getChineseName(), county.getChineseName());
            mTvCounty.setText(region);
            // The presenter receives only the three Chinese names, not the RegionBean objects.
            mPresenter.onCitySelect(province.getChineseName(), city.getChineseName(), county.getChineseName());
        }
    };
}
