/*
 * Shows the user's saved addresses in a RecyclerView and forwards each action to the presenter by
 * row position. The presenter drives the screen back through render, showAddress, popDeleteWindow
 * and selectAddress. The toolbar's left icon and the host activity's back press both go to
 * clickGoBack. Deletion takes two steps. A row's delete button calls clickDelete, and
 * popDeleteWindow shows a dialog whose confirm button calls deleteAddress with the same position.
 * selectAddress ends the activity, returning the chosen id as a result when the id is non-zero.
 */
package com.eldedor.app.decor.page.addressmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.pinorderconfirm.PinOrderConfirmActivity;
import com.eldedor.app.decor.widget.dialog.AttributesShow;
import com.eldedor.app.decor.widget.dialog.PopDialogBox;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.profile.bean.AddressBean;

import java.util.List;

public class AddressManagerFragment extends BaseFragment<AddressManagerContract.Presenter>
        implements AddressManagerContract.View {
    @BindView(R.id.toolbar_address)
    TogoToolbar mTogoToolbar;

    @BindView(R.id.recycler_view_address)
    RecyclerView mRecyclerViewAddress;

    @BindView(R.id.layout_no_address)
    LinearLayout mLayoutNoAddress;

    @BindView(R.id.layout_list_address)
    LinearLayout mLayoutListAddress;

    private AddressAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setOnBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                mPresenter.clickGoBack();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_manager, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                mPresenter.clickGoBack();
            }
        });

        mRecyclerViewAddress.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5.33 dp gap under every item, including the last, converted to pixels on
                // each call.
                outRect.bottom = (int) DimensionKit.dp2px(getActivity(), 5.33f);
            }
        });

        mRecyclerViewAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AddressAdapter(R.layout.item_recyclerview_address);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the adapter row; the presenter resolves it against its own list.
                mPresenter.selectAddressRow(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child views registered with addOnClickListener in convert reach this
                // listener. Any other id is ignored.
                switch (view.getId()) {
                    case R.id.layout_edit:
                        editAddress(position);
                        break;
                    case R.id.layout_delete:
                        deleteAddress(position);
                        break;
                    case R.id.layout_set_default:
                        setDefaultAddress(position);
                        break;
                }
            }
        });
        mRecyclerViewAddress.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void render(@NonNull List<AddressBean> list) {
        // Replaces the whole list rather than merging with the old one.
        mAdapter.setNewData(list);
    }

    @Override
    public void popDeleteWindow(int position) {
        // 创建PopupWindow对象
        PopDialogBox popupWindow = new PopDialogBox(getActivity(), R.style.dialogbox, AttributesShow.CENTER, 0.75, 0.0);
        View popupWindowView = View.inflate(getActivity(), R.layout.popwindow_delete, null);
        popupWindow.show();
        VdsAgent.showDialog(popupWindow);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setCustomView(popupWindowView);
        // 设置布局的控件
        popupWindowView.findViewById(R.id.layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel only closes the dialog; nothing is sent to the presenter.
                popupWindow.dismiss();
            }
        });
        popupWindowView.findViewById(R.id.layout_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                // Uses the position passed to popDeleteWindow. The dialog is closed before the
                // presenter is asked to delete.
                mPresenter.deleteAddress(position);
            }
        });
    }

    @Override
    public void showAddress(boolean isShowList) {
        // Exactly one of the list layout and the empty-state layout is visible after each call.
        if (isShowList) {
            mLayoutListAddress.setVisibility(View.VISIBLE);
            mLayoutNoAddress.setVisibility(View.GONE);
        } else {
            mLayoutListAddress.setVisibility(View.GONE);
            mLayoutNoAddress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_add_address)
    void clickAddAddress() {
        jumpTo("native://EditAddress");
    }

    public void editAddress(int position) {
        mPresenter.clickEditAddress(position);
    }

    public void deleteAddress(int position) {
        mPresenter.clickDelete(position);
    }

    public void setDefaultAddress(int position) {
        mPresenter.setAddressDefault(position);
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy, while the presenter is still reachable.
        mPresenter.cleanAddress();
        super.onDestroy();
    }

    @Override
    public void selectAddress(int addressId) {
        // An id of 0 closes the screen without setting a result. Any other id, e.g. 42, is
        // returned as extra "address_select_id" with result code RESULT_ADDRESS.
        if (addressId == 0) {
            requireActivity().finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("address_select_id", addressId);
            getActivity().setResult(PinOrderConfirmActivity.RESULT_ADDRESS, intent);
            getActivity().finish();
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "管理我的地址页";
    }

    /**
     * Binds one AddressBean per row, showing its default state and exposing the edit, delete and
     * set-default buttons.
     */
    private class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        AddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
            // The region parts and detail address are joined without separators into a single
            // line.
            helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getDetailAddress());
            // The icon and label switch between the checked and unchecked states according to
            // isDefault.
            if (item.isDefault()) {
                helper.setImageResource(R.id.iv_default, R.drawable.orange_check);
                helper.setText(R.id.tv_default, "已设为默认");
            } else {
                helper.setImageResource(R.id.iv_default, R.drawable.address_uncheck);
                helper.setText(R.id.tv_default, "设为默认");
            }
            // Registering these ids is what lets the child-click listener in onCreateView receive
            // taps on them.
            helper.addOnClickListener(R.id.layout_edit);
            helper.addOnClickListener(R.id.layout_delete);
            helper.addOnClickListener(R.id.layout_set_default);
        }
    }
}
