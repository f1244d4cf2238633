/*
 * Collects a home-decoration quote request and passes it to the OnlineQuoteContract presenter: a
 * city from a picker, the house area, a phone number, and four room counts joined into one
 * house-type string. onCreateView binds the views, sets up the toolbar listeners and builds the
 * city picker. The presenter then supplies the picker data, the default city and phone, and the
 * applicant count. City choices and share-popup clicks reach the presenter as indices only. While
 * the fragment is attached to an EldedorActivity, a back-press observer closes an open city
 * picker.
 */
package com.eldedor.app.decor.page.onlinequote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BackPressObserver;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.onlinequote.widget.HouseTypeSelectView;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.decor.bean.BranchBean;

import java.util.List;

public class OnlineQuoteFragment extends BaseFragment<OnlineQuoteContract.Presenter> implements OnlineQuoteContract
        .View {

    @NonNull
    @Override
    public String getPageName() {
        return "在线报价";
    }

    @BindView(R.id.layout_city_selector)
    LinearLayout mLayoutCitySelector;
    @BindView(R.id.tv_city_selector)
    TextView mTvCitySelector;
    @BindView(R.id.edit_house_area)
    EditText mEditHouseArea;
    @BindView(R.id.edit_receiver_phone)
    EditText mEditPhone;
    @BindView(R.id.layout_bedroom_select)
    HouseTypeSelectView mBedroomSelect;
    @BindView(R.id.layout_living_select)
    HouseTypeSelectView mLivingRoomSelect;
    @BindView(R.id.layout_bathroom_select)
    HouseTypeSelectView mBathRoomSelect;
    @BindView(R.id.layout_balcony_select)
    HouseTypeSelectView mBalconySelect;
    @BindView(R.id.toolbar_online_quote)
    TogoToolbar mToolbar;
    @BindView(R.id.tv_online_quote_people_count)
    TextView mTvQuotePeopleCount;//显示报名的装修申请人数

    /**
     * Built in initView, and used by both the back-press observer and the presenter callbacks, so
     * all of them rely on onCreateView having run.
     */
    private OptionsPickerView mPickerCity;
    /**
     * Kept so onDetach removes the same instance that onAttach registered.
     */
    private BackPressObserver mBackPressObserver;
    /**
     * Created on the first tap of the share icon and reused after that.
     */
    private SharePopupWindow mSharePopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_quote, container, false);
        // Views must be bound before initView, which uses mToolbar.
        mUnbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Back presses are intercepted only under a EldedorActivity; any other host never reaches
        // this observer.
        if (context instanceof EldedorActivity) {
            ((EldedorActivity) context).addBackPressObserver(mBackPressObserver = new BackPressObserver() {
                @Override
                public boolean onBackPressed() {
                    // Returning true reports the back press as handled while the picker is open;
                    // false leaves it unhandled.
                    if (mPickerCity.isShowing()) {
                        mPickerCity.dismiss();
                        return true;
                    }
                    if (mPickerCity.isShowing()) {
                        mPickerCity.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDetach() {
        // The activity asks only the observer of the fragment that is attached to it.
        if (getActivity() instanceof EldedorActivity) {
            ((EldedorActivity) getActivity()).removeBackPressObserver(mBackPressObserver);
        }
        // The observer is removed before super.onDetach, while getActivity() still returns the
        // host.
        super.onDetach();
    }

    private void initView() {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        mToolbar.setOnRightImgListener(new TogoToolbar.OnRightImgClickListener() {
            @Override
            public void onRightImgClick() {
                gotoQiyuService();
            }
        });
        mToolbar.setOnRightImg2Listener(new TogoToolbar.OnRightImg2ClickListener() {
            @Override
            public void onRightImg2Click() {
                // getView() is the popup anchor, and it is non-null only after onCreateView.
                if (mSharePopupWindow == null) {
                    mSharePopupWindow = new SharePopupWindow(getActivity(), getView(), mPopupClickListener);
                }
                mSharePopupWindow.switchPopup(true);
            }
        });

        // The picker starts on option 0, does not wrap around in any column and closes on an
        // outside tap; setDefaultCity moves the selection later.
        mPickerCity = new OptionsPickerView.Builder(getActivity(), mCitySelectListener)
                .setTitleText("选择城市")
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true).build();
    }

    /**
     * The option indices sent to mCitySelectListener are positions in this branchList, so the
     * presenter must keep the same list.
     */
    @Override
    public void setUpCityPickerData(List<BranchBean> branchList) {
        //初始化城市选择
        mPickerCity.setPicker(branchList);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCityString(String cityName) {
        mTvCitySelector.setText(cityName);
    }

    @Override
    public void showApplyPeopleCount(String count) {
        //根据数量获取串并显示
        String quoteStr = "已有 " + count + " 户业主获取装修报价";
        // For count "128" the text is "已有 128 户业主获取装修报价"; start 2 is the space after 已有, and the
        // exclusive end is 2+3+1=6, so indices 2 to 5, the space and the digits, get the colour.
        SpannableString styleStr = new SpannableString(quoteStr);

        int start = 2;// 2是 “已有”的字串长度
        int end = start + count.length() + 1;//end是已有的数量加 start的长度
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0EC9C3"));
        // INCLUSIVE_INCLUSIVE would also colour text inserted at either edge of the span, but the
        // string is not edited after this point.
        styleStr.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mTvQuotePeopleCount.setText(styleStr);
    }

    @Override
    public void setDefaultCity(String defaultCity, int cityIndex) {
        mTvCitySelector.setText(defaultCity);
        // cityIndex must be a valid position in the list given to setUpCityPickerData so that the
        // picker opens on the default city.
        mPickerCity.setSelectOptions(cityIndex);
    }

    @Override
    public void showDefaultPhoneNum(String defaultPhoneNum) {
        mEditPhone.setText(defaultPhoneNum);
    }

    @OnClick(R.id.layout_city_selector)
    public void onSelectCityClicked() {
        //收起键盘，清楚输入框焦点
        clearEditTextFocus();
        mPickerCity.show();
    }

    @OnClick(R.id.tv_get_free_design)
    public void onClickGetQuote() {
        //获取输入框的相关信息
        String houseArea = mEditHouseArea.getText().toString();
        // The area and phone texts are not checked here and go to the presenter exactly as typed.
        String phoneNum = mEditPhone.getText().toString();
        // With 3, 2, 1 and 1 from the four selectors, the result is "3室2厅1卫1阳台".
        String houseType = String.format("%s室%s厅%s卫%s阳台",
                mBedroomSelect.getCurRoomNum(),
                mLivingRoomSelect.getCurRoomNum(),
                mBathRoomSelect.getCurRoomNum(),
                mBalconySelect.getCurRoomNum());
        //传入参数，发起报价
        mPresenter.accessQuote(houseArea, phoneNum, houseType);
    }

    private OptionsPickerView.OnOptionsSelectListener mCitySelectListener = new OptionsPickerView
            .OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // Only the first column index is used, because the picker is given a single list.
            mPresenter.selectCity(options1);
        }
    };

    private SharePopupWindow.OnPopupClickListener mPopupClickListener = new SharePopupWindow.OnPopupClickListener() {
        @Override
        public void onPopupClick(int position, SharePopupWindow.Bean item) {
            // Only the position is passed on, and the item bean is unused.
            mPresenter.clickPopupItem(position);
        }
    };

    private void clearEditTextFocus() {
        //焦点在输入框时，清除焦点并收起键盘
        View currentView = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when nothing has focus, and in that case the keyboard is
        // left as it is.
        if (currentView != null && currentView instanceof EditText){
            currentView.clearFocus();
            hideKeyboard();
        }
    }
}
