/*
 * Shows an expense timeline: a collapsing app bar with totals above a list that mixes date header
 * rows and expense rows. onCreateView moves the toolbar below the status bar. render sets up back
 * navigation, the icon-style swap as the bar collapses, the adapter and a pinned header
 * decoration. It creates the adapter, so showExpenseList and removeExpense need render to have run
 * first. The presenter fills the view through showExpenseList, showExpenseOverview and
 * removeExpense. Taps on rows, delete buttons, budget, table, invite and add go back to it.
 */
package com.eldedor.app.decor.page.decorexpense;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dinus.com.itemdecoration.PinnedHeaderDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.ui.spotlight.Spotlight;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.decorexpense.multiitem.DecorMultiItem;
import com.eldedor.app.decor.page.decorexpense.multiitem.ExpenseItem;
import com.eldedor.app.decor.page.decorexpense.multiitem.TimelineDateItem;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.helper.view.EldedorViewHolder;
import com.eldedor.app.decor.widget.layout.IconAppbarViewLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DecorExpenseFragment extends BaseFragment<DecorExpenseContract.Presenter> implements DecorExpenseContract.View {

    @BindView(R.id.app_bar)
    IconAppbarViewLayout mAppBar;
    @BindView(com.norvonia.dream.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle_expense)
    RecyclerView mRecycleExpense;
    @BindView(R.id.tv_expense_total)
    TextView mTvExpenseTotal;
    @BindView(R.id.tv_expense_budget)
    TextView mTvExpenseBudget;
    @BindView(R.id.tv_monthly_expense)
    TextView mTvMonthlyExpense;
    @BindView(R.id.img_decor_expense_table)
    ImageView mImgExpenseTable;
    @BindView(R.id.img_decor_expense_invite)
    ImageView mImgExpenseInvite;

    private ExpenseTimelineAdapter mExpenseAdapter;
    /**
     * Passes adapter row events to the presenter. Positions come from holder.getAdapterPosition,
     * so they count date header rows too. The presenter has to read them against the same list it
     * gave to showExpenseList.
     */
    private OnExpenseClickListener mExpenseClickListener = new OnExpenseClickListener() {
        @Override
        public void onExpenseClicked(int pos) {
            mPresenter.clickExpenseCell(pos);
        }

        @Override
        public void onDeleteExpenseClicked(int pos) {
            mPresenter.deleteExpense(pos);
        }
    };

    Spotlight mSpotLightInvite;
    Spotlight mSpotlightTable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decor_expense, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The cast needs the toolbar's parent to give it margin layout params. A top margin equal
        // to the status bar height keeps the toolbar clear of that area.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        layoutParams.topMargin = getStatusHeight();
        mToolbar.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void render() {

        mToolbar.setNavigationOnClickListener(view -> goBack());

        // The current navigation icon is the bar's state. whiteBack means the expanded style and
        // grayBack means the collapsed style. Each is mutated so that its tint is its own.
        final Drawable whiteBack = getResources().getDrawable(R.drawable.back).mutate();
        DrawableCompat.setTint(whiteBack, Color.WHITE);
        final Drawable grayBack = getResources().getDrawable(R.drawable.back).mutate();
        DrawableCompat.setTint(grayBack, Color.parseColor("#666666"));

        mToolbar.setNavigationIcon(whiteBack);

        // The switch point is 70% of 128dp. For example, if dp2px gives 384 px, the gray style
        // takes over once the bar has moved more than 268.8 px.
        final int totalOffset = DimensionKit.dp2px(getActivity(), 128);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports zero or negative offsets as it collapses, so the absolute
                // value is the distance moved.
                verticalOffset = Math.abs(verticalOffset);
                if (totalOffset * 0.7f < verticalOffset) {
                    // The check against the current icon makes each swap run once per threshold
                    // crossing, not on every offset callback.
                    if (whiteBack.equals(mToolbar.getNavigationIcon())) {
                        mToolbar.setNavigationIcon(grayBack);
                        // The gray style pairs with a light status bar, meaning dark status icons.
                        // Going back to white turns that off again.
                        StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
                        mImgExpenseInvite.setImageResource(R.drawable.ic_decor_expense_invite_gray);
                        mImgExpenseTable.setImageResource(R.drawable.ic_expense_table_gray);

                    }
                } else {
                    if (grayBack.equals(mToolbar.getNavigationIcon())) {
                        mImgExpenseInvite.setImageResource(R.drawable.ic_decor_expense_invite_white);
                        mImgExpenseTable.setImageResource(R.drawable.ic_expense_table);
                        StatusBarCompat.setLightStatusBar(getActivity().getWindow(), false);
                        mToolbar.setNavigationIcon(whiteBack);

                    }
                }
            }
        });
        mExpenseAdapter = new ExpenseTimelineAdapter(mExpenseClickListener);
        mRecycleExpense.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExpenseAdapter.bindToRecyclerView(mRecycleExpense);
        PinnedHeaderDecoration pinnedHeaderDecoration = new PinnedHeaderDecoration();
        // Type 1 is the date header type registered in the adapter. Returning true pins every
        // header of that type at the top while its rows scroll beneath it.
        pinnedHeaderDecoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecycleExpense.addItemDecoration(pinnedHeaderDecoration);
        // The empty layout shows when the adapter's data is empty, including the initial empty
        // list.
        mExpenseAdapter.setEmptyView(R.layout.empty_decor_expense);
    }

    @Override
    public void showExpenseList(List<DecorMultiItem> list) {
        mExpenseAdapter.setNewData(list);
    }

    @OnClick(R.id.img_decor_expense_table)
    public void onExpenseTableClicked() {
        mPresenter.clickExpenseTable();
    }

    @OnClick(R.id.layout_add_account)
    public void onAddAccountClicked() {
        mPresenter.clickAddExpense();
    }

    @OnClick(R.id.img_decor_expense_invite)
    public void onInviteClicked() {

        mPresenter.clickDecorBookShare();
    }

    @Override
    public void showExpenseOverview(float total, String budget, float monthly) {
        // total and monthly use the same money formatting. budget arrives as a ready-made string
        // and is shown unchanged.
        mTvExpenseTotal.setText(Format.moneyDecimalFormat(total));
        mTvExpenseBudget.setText(budget);
        mTvMonthlyExpense.setText(String.format("本月花销%s", Format.moneyDecimalFormat(monthly)));
    }

    @Override
    public void removeExpense(int pos, int count) {
        // This only notifies. The items must already be gone from the adapter's data, or the
        // RecyclerView and the list get out of step.
        mExpenseAdapter.notifyItemRangeRemoved(pos, count);
    }

    @OnClick(R.id.tv_expense_budget)
    public void onBudgetClicked() {
        mPresenter.onBudgetClicked();
    }


    @Override
    @NonNull
    public String getPageName() {
        return "装修记账";
    }

    /**
     * convert casts by item type. An item reporting type 1 must be a TimelineDateItem and type 2
     * an ExpenseItem; any other type binds nothing.
     */
    static class ExpenseTimelineAdapter extends BaseMultiItemQuickAdapter<DecorMultiItem, EldedorViewHolder> {

        /**
         * There is one flag for the whole adapter, not one per row. It becomes true when any row
         * opens and false when any row closes.
         */
        private boolean isMenuShown = false;

        /**
         * The row whose delete menu opened last, which a tap on any row closes.
         */
        private SwipeLayout mShownSwipeLayout;

        @NonNull
        private final OnExpenseClickListener mExpenseClickListener;
        
        /**
         * Server dates are parsed with the first pattern. The second pattern keeps the year and
         * the third drops it; convert picks one for each header.
         */
        private SimpleDateFormat mServerDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        private SimpleDateFormat mDateNoYearFormat = new SimpleDateFormat("M月d日", Locale.CHINA);

        ExpenseTimelineAdapter(@NonNull OnExpenseClickListener listener) {
            // The adapter starts with an empty list, and rows arrive through setNewData.
            super(Collections.emptyList());
            mExpenseClickListener = listener;
            // 1: date header, 2: expense entry
            addItemType(1, R.layout.item_decor_expense_date);
            addItemType(2, R.layout.item_decor_expense);
        }

        @Override
        protected void convert(final EldedorViewHolder holder, DecorMultiItem item) {

            switch (item.getItemType()) {
                case 1:
                    TimelineDateItem dateItem = (TimelineDateItem) item;
                    Calendar calendar = Calendar.getInstance();
                    Date date;
                    try {
                        SimpleDateFormat format;
                        // A header dated in the current year shows only month and day. A date from
                        // any other year also shows its year.
                        date = mServerDateFormat.parse(dateItem.getDateString());
                        calendar.setTime(date);
                        int dateYear = calendar.get(Calendar.YEAR);
                        // calendar is reused: after the item's year is read, it is reset to now to
                        // read the current year.
                        calendar.setTime(new Date());
                        if (dateYear == calendar.get(Calendar.YEAR)) {
                            format = mDateNoYearFormat;
                        } else {
                            format = mDateFormat;
                        }
                        holder.setText(R.id.tv_expense_date, format.format(date));
                    } catch (ParseException e) {
                        holder.setText(R.id.tv_expense_date, dateItem.getDateString());
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ExpenseItem expenseItem = (ExpenseItem) item;
                    holder.setText(R.id.tv_expense_title, expenseItem.getSubclass());
                    holder.setText(R.id.tv_money, Format.moneyDecimalFormat(expenseItem.getMoney()));
                    TextView tvRemark = holder.findView(R.id.tv_remark);
                    if (Empty.isNotEmpty(expenseItem.getRemark())) {
                        tvRemark.setText(expenseItem.getRemark());
                        tvRemark.setVisibility(View.VISIBLE);
                    } else {
                        tvRemark.setVisibility(View.GONE);
                    }
                    // The image marker shows only when getImages is non-empty.
                    holder.findView(R.id.img_have_image).setVisibility(Empty.isEmpty(expenseItem.getImages()) ? View.GONE : View.VISIBLE);

					final SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
                    View deleteButton = holder.findView(R.id.layout_delete_expense);
                    // A recycled row runs addDrag on every bind, which points its right edge at
                    // this row's delete view again.
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Right, deleteButton);
                    // A recycled row keeps the listener of its last bind; it gets this one instead.
                    swipeLayout.removeAllSwipeListener();
                    swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onOpen(SwipeLayout layout) {
                            super.onOpen(layout);
                            isMenuShown = true;
                            mShownSwipeLayout = layout;
                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            isMenuShown = false;
                        }
                    });
                    // holder.getAdapterPosition is read at tap time, so the position stays correct
                    // after rows above are inserted or removed. During a removal it can be
                    // RecyclerView.NO_POSITION (-1).
                    holder.findView(R.id.container_expense).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // A tap while a delete menu is open only closes that menu. It does not
                            // open the entry.
                            if (isMenuShown) {
								// mShownSwipeLayout is set in the same onOpen that sets
								// isMenuShown, so it refers to the row whose menu is open.
								mShownSwipeLayout.close(true);
                            } else {
                                mExpenseClickListener.onExpenseClicked(holder.getAdapterPosition());
                            }
                        }
                    });
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The delete request goes out by the row's current adapter position
                            // first. The row's menu is closed after that.
                            mExpenseClickListener.onDeleteExpenseClicked(holder.getAdapterPosition());
							swipeLayout.close();
                        }
                    });

                    // The icon URL goes through Format.formatImageUrl before the holder loads it
                    // into the row.
                    holder.loadImage(R.id.img_icon, Format.formatImageUrl(expenseItem.getPicImage()));
                    break;
            }
        }
    }
}
