/*
 * Runs a price-cutting page. After the view is bound, the presenter calls the BargainContract.View
 * methods to fill the ware card, price labels, countdown and two lists. Toolbar, button and list
 * clicks are passed back to mPresenter. onCreateView must bind the views before any show or update
 * call, because most of these methods write straight to bound fields. The share popup and the
 * share-guide overlay both hang on the fragment's root view, so a recreated view starts without
 * either.
 */
package com.eldedor.app.decor.page.bargain;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.format.FormatKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.bargain.adapter.BargainPersonAdapter;
import com.eldedor.app.decor.page.bargain.adapter.BargainWareAdapter;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.app.model.profile.bean.UserBean;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BargainFragment extends BaseFragment<BargainContract.Presenter>
        implements BargainContract.View {

    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;

    @BindView(R.id.tv_text_bargain)
    TextView mTvTextBargain;

    @BindView(R.id.tv_ware_title)
    TextView mTvWareTitle;

    @BindView(R.id.tv_ware_price)
    TextView mTvWarePrice;

    @BindView(R.id.tv_ware_bargain_person)
    TextView mTvWareBargainPerson;

    @BindView(R.id.tv_ware_price_origin)
    TextView mTvWarePriceOrigin;

    @BindView(R.id.img_ware)
    ImageView mImgWare;

    @BindView(R.id.tv_price_label)
    TextView mTvPriceLabel;

    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;

    @BindView(R.id.recycle_bargain_tuan)
    RecyclerView mRecycleBargainTuan;

    @BindView(R.id.tv_see_more)
    TextView mTvSeeMore;

    /**
     * Created anew in each onCreateView; showCompleteGroup and updateBargainGroupInfo replace its
     * data.
     */
    private BargainPersonAdapter mBargainPersonAdapter;

    @BindView(R.id.btn_share_bargain)
    TextView mBtnShare;

    @BindView(R.id.recycle_recommend_ware)
    RecyclerView mRecycleRecommendWare;

    /**
     * Filled from value.getRecommend() in showBargainGroupInfo, so a clicked position indexes that
     * list.
     */
    private BargainWareAdapter mBargainWareAdapter;

    @BindView(R.id.container_bargain)
    View mContainerBargain;

    @BindView(R.id.tv_direct_pay)
    TextView mTvDirectBuy;

    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.view_card_bounds)
    View mViewCardBounds;

    /**
     * Built lazily by showSharePopup and cleared in onDestroyView, so a popup is not reused across
     * views.
     */
    private SharePopupWindow mSharePopup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain, container, false);
        // Binding has to come first because the toolbar and list setup below read the bound
        // fields; the returned Unbinder is stored in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        mToolbar.setOnLeftImg1Listener(this::close);
        // The share icon first removes any share-guide overlay so it does not stay over the page
        // once the popup opens.
        mToolbar.setOnRightImgListener(() -> {
            hideShareGuide();
            showSharePopup();
        });
        mToolbar.setOnRightImg2Listener(() -> mPresenter.clickHome());

        mRecycleBargainTuan.setHasFixedSize(true);
        mRecycleBargainTuan.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // page.
        mRecycleBargainTuan.setNestedScrollingEnabled(false);
        // Each view gets its own adapters: an adapter binds to one list only (a recreated view).
        mBargainPersonAdapter = new BargainPersonAdapter(Collections.emptyList());
        mBargainPersonAdapter.bindToRecyclerView(mRecycleBargainTuan);

        mRecycleRecommendWare.setHasFixedSize(true);
        mRecycleRecommendWare.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecycleRecommendWare.setNestedScrollingEnabled(false);
        mBargainWareAdapter = new BargainWareAdapter(Collections.emptyList());
        mBargainWareAdapter.bindToRecyclerView(mRecycleRecommendWare);
        // Only the position reaches the presenter; the clicked item itself is not passed.
        mBargainWareAdapter.setOnItemClickListener((adapter, view1, position) ->
                mPresenter.clickBargainWare(position));

        return view;
    }

    /**
     * Looks for a view with id view_share_guide under the root view and removes it. The root is
     * cast to ViewGroup, and nothing happens when the view is gone or no such child exists, so it
     * may be called when no guide is shown.
     */
    private void hideShareGuide() {
        ViewGroup container = (ViewGroup) getView();
        if (container == null) {
            return;
        }
        View viewGuide = container.findViewById(R.id.view_share_guide);
        if (viewGuide != null) {
            container.removeView(viewGuide);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is tied to this view; a new view builds its own.
        mSharePopup = null;
    }

    @Override
    public void showSharePopup() {
        // The popup is built once for each view of the page and reused while that view stays.
        if (mSharePopup == null) {
            // The popup is anchored to the current root view, and its callback forwards only the
            // chosen share type to the presenter, ignoring the second argument.
            mSharePopup = new SharePopupWindow(requireContext(),
                    getView(),
                    (type, bean) -> mPresenter.shareBargain(type));
        }

        mSharePopup.switchPopup(true);
    }

    @Override
    public void showBargainGroupInfo(UserBean user, BargainGroupModel value) {
        mContainerBargain.setVisibility(View.VISIBLE);

        BargainGroupModel.BargainModel bargain = value.getBargain();

        Glide.with(mImgAvatar)
                .load(user.getAvatarURL())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.placeholder_grey_oval))
                .into(mImgAvatar);

        mTvTextBargain.setText(getString(R.string.find_bargain));

        Glide.with(mImgWare)
                .load(bargain.getWareImageUrl())
                .into(mImgWare);
        mTvWareTitle.setText(bargain.getTitle());
        //商品价格大小
        StylishString wareStylishString
                = new StylishString(String.format("可砍至%s%s", bargain.getLowPrice(), bargain.getWareUnit()));
        // The text starts with a fixed three-character prefix, so styling from index 3 to the end
        // colours and enlarges only the low price and the unit.
        wareStylishString.addForegroundStyle(3, wareStylishString.length(), ContextCompat.getColor(requireContext(), R.color.pin_price_red));
        wareStylishString.addTextSizeStyle(3, wareStylishString.length(), 16);
        mTvWarePrice.setText(wareStylishString);
        mTvWarePriceOrigin.setText(String.format("%s%s", bargain.getNormalPrice(), bargain.getWareUnit()));
        // The strike-through is added to the paint's flags, which keep anti-aliasing.
        mTvWarePriceOrigin.getPaint().setFlags(mTvWarePriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvWareBargainPerson.setText(String.format("已有%s人砍价成功", value.getBargainUser()));

        mBargainWareAdapter.setNewData(value.getRecommend());

        // The label shows the current price and the amount still to cut, computed as current minus
        // low price; e.g. current 80 and low 50 give 30. Each number is styled on its own before
        // being appended.
        SpannableStringBuilder currentPriceLabel = new SpannableStringBuilder("当前价格");
        StylishString currentPrice = new StylishString(FormatKit.toMoneyText(bargain.getCurrentPrice()));
        currentPrice.addForegroundStyle(0, currentPrice.length(), Color.parseColor("#FFE800"));
        currentPrice.addTextSizeStyle(0, currentPrice.length(), 16);
        StylishString leftPrice = new StylishString(FormatKit.toMoneyText(bargain.getCurrentPrice() - bargain.getLowPrice()));
        leftPrice.addForegroundStyle(0, leftPrice.length(), Color.parseColor("#FFE800"));
        leftPrice.addTextSizeStyle(0, leftPrice.length(), 16);
        currentPriceLabel.append(currentPrice);
        currentPriceLabel.append("元，还差");
        currentPriceLabel.append(leftPrice);
        currentPriceLabel.append("元");
        mTvPriceLabel.setText(currentPriceLabel);

        // The direct-buy link is underlined the same way on each call; setting the bit again
        // changes nothing.
        mTvDirectBuy.getPaint().setFlags(mTvDirectBuy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void showCompleteGroup(List<BargainGroupModel.BargainModel.LogBean> completeGroupList) {
        mTvSeeMore.setVisibility(View.GONE);
        mBargainPersonAdapter.setNewData(completeGroupList);
    }

    @Override
    public void showBargainButton(String buttonText) {
        mBtnShare.setText(buttonText);
    }

    @Override
    public void showCutBargainSuccess(float cutPrice) {
        // Builds a one-off dialog with the cut amount coloured after a fixed greeting. Tapping
        // anywhere on its content cancels it, and the transparent window background leaves only
        // the layout's own drawing visible.
        View view = View.inflate(requireContext(), R.layout.dialog_cut_bargain, null);
        TextView tvPrice = view.findViewById(R.id.tv_cut_bargain_money);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("手气不错哦~\n成功砍掉");
        String priceText = FormatKit.toMoneyText(cutPrice);
        StylishString stylishString = new StylishString(priceText);
        stylishString.addForegroundStyle(0, priceText.length(), Color.parseColor("#FED631"));
        stringBuilder.append(stylishString);
        stringBuilder.append("元");
        tvPrice.setText(stringBuilder);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
        view.setOnClickListener(v -> dialog.cancel());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void showBargainCompleted(float price) {
        // Reuses the countdown view, so a later showCountdownTime call replaces this text. %s on a
        // float prints Float.toString, e.g. 10 shows as 10.0.
        mTvCountdown.setText(String.format("恭喜您已砍至%s元", price));
    }

    @Override
    public void updateBargainGroupInfo(BargainGroupModel.BargainModel detail) {
        // With five log entries only entries 0 and 1 are shown and see-more appears; with two or
        // fewer, all are shown and see-more is hidden.
        if (detail.getLog().size() > 2) {
            // subList returns a view of the first two entries backed by the log list, not a copy.
            mBargainPersonAdapter.setNewData(detail.getLog().subList(0, 2));
            mTvSeeMore.setVisibility(View.VISIBLE);
        } else {
            mBargainPersonAdapter.setNewData(detail.getLog());
            mTvSeeMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShareGuide(@NonNull String alias) {
        // Overlays a guide on the root view, which must be a FrameLayout. The alias is coloured on
        // the assumption that it starts at index 3 of the formatted string, e.g. a 4-character
        // alias colours indices 3 to 7.
        FrameLayout viewGuide = (FrameLayout) View.inflate(requireContext(), R.layout.view_bargain_guide, null);
        StylishString realString = new StylishString(getString(R.string.bargain_share_text, alias));
        realString.addForegroundStyle(3, alias.length() + 3, ContextCompat.getColor(requireContext(), R.color.orange));
        TextView tvGuide = viewGuide.findViewById(R.id.tv_bargain_share);
        tvGuide.setText(realString);

        FrameLayout container = (FrameLayout) getView();
        // If the view is already gone, the inflated guide is dropped without being shown.
        if (container == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The top margin equal to the toolbar height leaves the toolbar uncovered so its icons
        // stay reachable.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        container.addView(viewGuide, layoutParams);

        // A tap on the guide removes it from the same container it was added to.
        viewGuide.setOnClickListener(v -> container.removeView(viewGuide));
    }

    @Override
    public void showCountdownTime(int hour, int minute, int second, float cutFee) {
        // %02d pads each part to two digits, e.g. 1, 5, 9 gives 01:05:09; Locale.CHINA fixes the
        // number formatting whatever the device locale is.
        mTvCountdown.setText(String.format(Locale.CHINA,
                "还剩%02d:%02d:%02d结束，已砍%s元",
                hour,
                minute,
                second,
                FormatKit.toMoneyText(cutFee)
        ));
    }

    @OnClick(R.id.view_card_bounds)
    public void onWareClicked() {
        close();
    }

    /**
     * This and the next two handlers only forward to the presenter, which decides what each action
     * does.
     */
    @OnClick(R.id.btn_share_bargain)
    public void onShareBargainClicked() {
        mPresenter.clickBargainButton();
    }

    @OnClick(R.id.tv_see_more)
    public void onSeeMoreBargainPersonClicked() {
        mPresenter.clickSeeMore();
    }

    @OnClick(R.id.tv_direct_pay)
    public void onDirectPayClicked() {
        mPresenter.clickDirectBuy();
    }

    @OnClick(R.id.tv_bargain_rule)
    public void onRuleClicked() {
        // Unlike the cut-amount dialog, only the close image cancels this one; its window
        // background is also made transparent.
        View view = View.inflate(requireContext(), R.layout.dialog_bargain_rule, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
        view.findViewById(R.id.img_close_dialog)
                .setOnClickListener(v -> dialog.cancel());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "砍价详情";
    }
}
