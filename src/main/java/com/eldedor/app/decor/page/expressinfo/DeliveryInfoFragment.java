/*
 * Shows a parcel's courier name, tracking number and list of delivery updates, and copies the
 * tracking number to the clipboard when the delivery row is tapped. onAttach creates the adapter
 * and item decoration because they need a Context. onCreateView binds the views and attaches both
 * to the list, relying on the fragment lifecycle running onAttach first. The presenter then pushes
 * data through showDeliveryInfo, which fills the text views and replaces the list contents.
 */
package com.eldedor.app.decor.page.expressinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.DeliveryInfoModel;

import java.util.Collections;

public class DeliveryInfoFragment extends BaseFragment<DeliveryInfoContract.Presenter> implements DeliveryInfoContract.View {

    /**
     * This id comes from com.norvonia.dream.R, unlike the others, and the binding class resolves it
     * the same way.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    @BindView(R.id.tv_express_company)
    TextView mTvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView mTvExpressNumber;
    @BindView(R.id.recycle_order_express)
    RecyclerView mRecycleOrderExpress;

    private DeliveryStreamAdapter mDeliveryStreamAdapter;
    private DeliveryStreamDecoration mDeliveryStreamDecoration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starting with an empty list lets the list render with no rows until showDeliveryInfo
        // supplies data.
        mDeliveryStreamAdapter = new DeliveryStreamAdapter(context, Collections.emptyList());
        mDeliveryStreamDecoration = new DeliveryStreamDecoration(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_info, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The close method reference stands in for the toolbar's single-method left-icon listener.
        mToolbar.setOnLeftImg1Listener(this::close);
        // Fixed size tells RecyclerView that adapter changes do not change its own dimensions, so
        // it can skip some layout passes.
        mRecycleOrderExpress.setHasFixedSize(true);
        mRecycleOrderExpress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleOrderExpress.addItemDecoration(mDeliveryStreamDecoration);
        mDeliveryStreamAdapter.bindToRecyclerView(mRecycleOrderExpress);
        return view;
    }

    @Override
    public void showDeliveryInfo(DeliveryInfoModel deliveryInfoModel) {
        // Expects deliveryInfoModel and its express info to be non-null, since both are
        // dereferenced without a check.
        mTvExpressCompany.setText(deliveryInfoModel.getExpressInfo().getCompanyName());
        mTvExpressNumber.setText(deliveryInfoModel.getExpressInfo().getExpressCode());
        // setNewData replaces the whole list rather than appending to it.
        mDeliveryStreamAdapter.setNewData(deliveryInfoModel.getDeliveryStream());
    }

    @OnClick(R.id.layout_delivery)
    public void onLayoutDeliveryClick() {
        // getActivity() is assumed non-null, which holds while the fragment is attached and its
        // views can receive clicks.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text is read from the view rather than the model, so a tap before
            // showDeliveryInfo copies whatever text the layout started with.
            String expressNumber = mTvExpressNumber.getText().toString();
            ClipData clip = ClipData.newPlainText(null, expressNumber);
            clipboard.setPrimaryClip(clip);
            // For a tracking number of 12345, the message reads "已复制单号: 12345".
            showMessage(String.format("已复制单号: %s", expressNumber));
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "物流信息";
    }
}
