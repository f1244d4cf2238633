package com.eldedor.app.decor.page.registeredgiftsuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.dialog.CommonTextDialog;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.home.bean.HomePageConfigBean;
import com.eldedor.app.model.home.bean.PinWareBean;

import java.util.List;

public class RegisteredGiftSuccessFragment extends BaseFragment<RegisteredGiftSuccessContract.Presenter>
    implements
    RegisteredGiftSuccessContract.View {

  @BindView(R.id.recycler_fragment_registered_gift_success)
  RecyclerView mRecyclerView;

  @BindView(R.id.toolbar_fragment_registered_gift_success)
  TogoToolbar mToolbar;

  /**
   * Replaced on every initCouponHeader call; the Unbinder returned when it is bound is not kept.
   */
  private CouponViewHolder mCouponViewHolder;
  private RecyclerViewAdapter mRecyclerViewAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_registered_gift_success, container, false);
    mUnbinder = ButterKnife.bind(this, inflate);

    mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
      @Override
      public void onLeft1Click() {
        // The toolbar's left icon closes the host activity.
        getActivity().finish();
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerViewAdapter = new RecyclerViewAdapter();
    mRecyclerViewAdapter.setEnableLoadMore(true);
    // Requests the next page about five items before the list's end, so loading starts before the
    // user reaches the bottom.
    mRecyclerViewAdapter.setPreLoadNumber(5);
    // Ties load-more to mRecyclerView, so scrolling near the end calls mRequestLoadMoreListener,
    // which asks the presenter.
    mRecyclerViewAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mRecyclerView);
    mRecyclerViewAdapter.setOnItemClickListener(mOnItemClickListener);
    mRecyclerView.setAdapter(mRecyclerViewAdapter);

    return inflate;
  }

  @Override
  public void render(@NonNull HomePageConfigBean configBean, @NonNull String couponExpireTime,
    @NonNull List<PinWareBean> pinWareBeans, String title, String tip) {
    // Each render adds one more header view, so clearHeader has to run first if the page is
    // rendered again.
    initCouponHeader(configBean, couponExpireTime, title, tip);
    // Appends rather than replaces, so the first page follows any data left in place.
    mRecyclerViewAdapter.addData(pinWareBeans);
  }

  @Override
  public void showMorePinWare(@NonNull List<PinWareBean> pinWareBeans) {
    mRecyclerViewAdapter.addData(pinWareBeans);
    // Ends the current load so that the next scroll near the end can trigger another request.
    mRecyclerViewAdapter.loadMoreComplete();
  }

  @Override
  public void showNoMorePinWare() {
    // Stops further load-more requests for this list.
    mRecyclerViewAdapter.loadMoreEnd();
  }

  @Override
  public void showLoadMoreFailed() {
    // Marks the current load as failed in the list footer.
    mRecyclerViewAdapter.loadMoreFail();
  }

  @Override
  public void clearHeader() {
    mRecyclerViewAdapter.removeAllHeaderView();
    // Empties the wares along with the header, so the next render starts from an empty list.
    mRecyclerViewAdapter.setNewData(null);
  }

  @Override
  public void showReceiveGiftSuccess() {
    new CommonTextDialog.Builder(getActivity())
        .setTitle("打开推送通知\n会在优惠券过期前提醒你，请及时使用哦~")
        .setNegativeText("下次吧", null)
        .setPositiveText("马上打开", new CommonTextDialog.OnPositiveListener() {
          @Override
          public void onPositive() {
            // The positive button opens the notification settings route; the negative button
            // passes no listener.
            jumpTo("settings://Notification");
          }
        })
        .show();
  }

  private void initCouponHeader(HomePageConfigBean configBean, String couponExpireTime, String title, String tip) {
    //显示Header
    View viewHeader = View.inflate(getActivity(), R.layout.list_item_registered_gift_header, null);
    mCouponViewHolder = new CouponViewHolder();
    // Fills the holder's views and click handlers before createView and the setText calls below
    // use them.
    ButterKnife.bind(mCouponViewHolder, viewHeader);
    mCouponViewHolder.createView(configBean, couponExpireTime);
    mCouponViewHolder.mTvTitle.setText(title);
    mCouponViewHolder.mTvTip.setText(tip);
    // Added as an adapter header, so it scrolls with the wares above the first one.
    mRecyclerViewAdapter.addHeaderView(viewHeader);
  }

  @NonNull
  @Override
  public String getPageName() {
    return "新人大礼包领取成功页";
  }

  class CouponViewHolder {
    @BindView(R.id.tv_selection)
    TextView mTvSelection;

    @BindView(R.id.tv_deadline)
    TextView mTextViewDate;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    void createView(HomePageConfigBean configBean, String couponExpireTime) {
      mTvSelection.setText(configBean.getPinModuleTitle());
      // The expiry time is put in front of the fixed suffix, so "X" shows "X 前有效".
      mTextViewDate.setText(String.format("%s 前有效", couponExpireTime));
    }

    @OnClick(R.id.tv_selection)
    void onSectionClick() {
      // The holder is an inner class, so it reaches the enclosing fragment's presenter directly.
      mPresenter.clickSection();
    }

    @OnClick(R.id.button_gift_check)
    void onButtonClick() {
      mPresenter.clickToCouponList();
    }

  }

  private class RecyclerViewAdapter extends BaseQuickAdapter<PinWareBean, BaseViewHolder> {

    RecyclerViewAdapter() {
      // Starts with no data; rows appear only when render or showMorePinWare add them.
      super(R.layout.list_item_item_pin_ware, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinWareBean item) {
      helper
          .setText(R.id.tv_describe, item.getTitle())
          .setText(R.id.tv_price_pin, item.getPrice())
          .setText(R.id.tv_unit, item.getUnit()) //单位
          .setText(R.id.tv_person_number, item.getSold());

      Glide.with(getActivity())
          .load(item.getImageURL())
          .apply(new RequestOptions()
              .placeholder(R.drawable.placeholder_grey)
              .centerCrop())
          .into((ImageView) helper.getView(R.id.iv_pin));

      helper.setAssociatedObject(item.getLinkURL());
    }
  }

  private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
    @Override
    public void onLoadMoreRequested() {
      mPresenter.loadMorePinWare();
    }
  };

  private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int position) {
      // The list has a header, but the position given here is already a data index, so it reads
      // the tapped ware directly.
      PinWareBean data = (PinWareBean) adapter.getData().get(position);
      jumpTo("native://PinWareDetail"
          + "?ware_id=" + data.getPinWareId());
    }
  };

}
