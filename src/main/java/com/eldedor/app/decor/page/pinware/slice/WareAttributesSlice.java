/*
 * Renders a ware's attribute list as title/description rows that it builds in code inside the
 * slice's ConstraintLayout. The slice shows at most the first three rows inline and the full list
 * in a sheet dialog that the "see attributes" view opens. onSliceContentCreated and every later
 * onWareChanged rebuild the rows from the delegate's current ware. Each rebuild first removes the
 * rows added last time. setupAttrList lays the rows out against one end barrier, so every
 * description starts in the same column after the widest title.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.norvonia.dream.R;
import com.eldedor.app.model.pin.bean.ProductAttributeBean;

import java.util.List;

public class WareAttributesSlice extends BaseWareSlice {

    /**
     * Both ids are resolved in the slice's own layout. mDivider is also the anchor that the first
     * built row is placed below.
     */
    @BindView(com.eldedor.app.decor.R.id.tv_see_attrs)
    View mTvSeeAttrs;
    @BindView(R.id.divider)
    View mDivider;

    public WareAttributesSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        // Building runs as soon as content exists, because onWareChanged needs the content view.
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        ConstraintLayout constraintLayout = (ConstraintLayout) getContentView();
        // Before the content view exists there is nothing to build into, and the call does
        // nothing.
        if (constraintLayout == null) {
            return;
        }

        Context context = constraintLayout.getContext();

        // The first three children come from the layout; everything after them was added here
        constraintLayout.removeViews(3, constraintLayout.getChildCount() - 3);

        List<ProductAttributeBean> attrBeans = sliceDelegate.getWareDetail().getWare().getProductAttributeBean();
        // The slice is hidden when the list is empty or when the first attribute has an empty
        // title, as judged by ValidateKit. A list whose only filled titles come after the first
        // entry is therefore not shown.
        if (ValidateKit.assertEmpty(attrBeans) || ValidateKit.assertEmpty(attrBeans.get(0).getTitle())) {
            constraintLayout.setVisibility(View.GONE);
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
            // Inline shows min(3, size) rows. Five attributes give subList(0, 3), and two give
            // subList(0, 2). Passing false gives no dividers and the smaller top margin.
            setupAttrList(attrBeans.subList(0, Math.min(3, attrBeans.size())), constraintLayout, false);
            // A fresh sheet view is inflated on every rebuild and gets all the attributes with
            // dividers. The rows go into its constraint_layout child.
            View contentView = View.inflate(context, com.eldedor.app.decor.R.layout.sheet_view_attrs, null);
            setupAttrList(attrBeans, contentView.findViewById(com.eldedor.app.decor.R.id.constraint_layout), true);
            // The sheet takes a fixed title, a null subtitle and the inflated view as its body.
            setupSheetDialog(context, "商品参数", null, contentView);
        }
    }

    /**
     * Adds one Barrier, then a title and a description TextView for each entry in order, each row
     * chained below the previous one starting under R.id.divider. The barrier sits at the end of
     * the widest title and the descriptions start after it. The caller must have already removed
     * any rows from a previous run.
     */
    private void setupAttrList(List<ProductAttributeBean> datum, ConstraintLayout constraintLayout, boolean sheet) {
        Context context = requireContext();

        int datumSize = datum.size();
        int[] titleIds = new int[datumSize];
        int dp4 = DimensionKit.dp2px(context, 4);
        int dp16 = DimensionKit.dp2px(context, 16);
        // Integer math rounds the inline margin down. At 3x density dp16 is 48px, giving 48 / 4 *
        // 3 = 36. At 2.625x dp16 is 42px, giving 10 * 3 = 30 rather than 31.5.
        int topMargin = sheet ? dp16 : dp16 / 4 * 3;

        // A null drawable is what turns off the dividers in the loop, so only the sheet gets them.
        Drawable dividerDrawable = sheet
                ? ContextCompat.getDrawable(context, com.eldedor.app.decor.R.drawable.divider_simple) : null;

        // The barrier is added before any title, but its referenced ids are set only after the
        // loop, once every title id exists.
        Barrier barrier = new Barrier(context);
        barrier.setId(View.generateViewId());
        barrier.setType(Barrier.END);
        constraintLayout.addView(barrier);

        // Rows chain by id. Each row's title and description are placed under lastViewId, which
        // the loop then moves to the divider or description just added.
        int lastViewId = R.id.divider;

        for (int i = 0; i < datumSize; i++) {
            ProductAttributeBean attributeBean = datum.get(i);

            TextView titleView = new TextView(context);
            TextViewCompat.setTextAppearance(titleView, com.eldedor.app.decor.R.style.TextWareAttrTitle);
            titleView.setId(View.generateViewId());
            titleView.setTextSize(13);
            // A null title gets a fixed placeholder text, so the row still takes up a line.
            titleView.setText(null == attributeBean.getTitle() ? "瞎配数据" : attributeBean.getTitle());
            // A view created in code has no layout params until addView supplies the container's
            // default ConstraintLayout params. The cast below would receive null if this call came
            // later.
            constraintLayout.addView(titleView);

            ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleLp.startToStart = constraintLayout.getId();
            titleLp.topToBottom = lastViewId;
            titleLp.leftMargin = dp16;
            titleLp.topMargin = topMargin;
            titleView.setLayoutParams(titleLp);

            // The barrier is given these ids after the loop.
            titleIds[i] = titleView.getId();

            TextView contentView = new TextView(context);
            TextViewCompat.setTextAppearance(contentView, com.eldedor.app.decor.R.style.TextWareAttrContent);
            contentView.setId(View.generateViewId());
            contentView.setTextSize(13);
            contentView.setText(attributeBean.getDescription());
            contentView.setLineSpacing(dp4, 1f);
            constraintLayout.addView(contentView);

            ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            // A width of 0 means match constraints, so the description fills the space from the
            // barrier to the parent end and wraps inside it.
            contentLp.width = 0;
            contentLp.startToEnd = barrier.getId();
            contentLp.endToEnd = constraintLayout.getId();
            contentLp.leftMargin = dp16;
            contentLp.rightMargin = dp16;
            contentLp.topMargin = topMargin;
            contentLp.topToBottom = lastViewId;
            contentView.setLayoutParams(contentLp);

            // Dividers go between rows only. Three sheet rows get two dividers, and the last row
            // has none.
            if (null != dividerDrawable && i < datumSize - 1) {
                View dividerView = new View(context);
                dividerView.setBackground(dividerDrawable);
                dividerView.setId(View.generateViewId());
                constraintLayout.addView(dividerView);

                ConstraintLayout.LayoutParams dividerLp = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
                dividerLp.width = 0;
                dividerLp.height = DimensionKit.dp2px(context, 1);
                dividerLp.startToStart = constraintLayout.getId();
                dividerLp.endToEnd = constraintLayout.getId();
                dividerLp.topToBottom = contentView.getId();
                dividerLp.topMargin = topMargin;
                dividerLp.leftMargin = dp16;
                dividerLp.rightMargin = dp16;

                // The next row is placed under this divider, or under the description when no
                // divider was added.
                lastViewId = dividerView.getId();
            } else {
                lastViewId = contentView.getId();
            }
        }

        // Setting the ids now ties the barrier's position to the widest title among all the rows.
        barrier.setReferencedIds(titleIds);
    }

    @Override
    public int defSliceLayoutRes() {
        return com.eldedor.app.decor.R.layout.slice_ware_attr;
    }

    @OnClick(com.eldedor.app.decor.R.id.tv_see_attrs)
    public void onViewClicked(View view) {
        // Opens the sheet set up by the latest onWareChanged.
        showWareSheet();
    }
}
