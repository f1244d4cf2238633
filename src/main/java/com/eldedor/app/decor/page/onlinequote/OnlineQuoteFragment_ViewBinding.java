/*
 * Links OnlineQuoteFragment to its inflated layout. The constructor finds each view in the source,
 * casts it to its field type, and attaches debouncing click listeners that call
 * onSelectCityClicked and onClickGetQuote. The two clickable views are kept in their own fields so
 * unbind can detach their listeners. unbind sets every fragment field to null and removes both
 * listeners, and a second call throws IllegalStateException.
 */
package com.eldedor.app.decor.page.onlinequote;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.onlinequote.widget.HouseTypeSelectView;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class OnlineQuoteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and checked by unbind to tell whether the bindings
   * are already cleared.
   */
  private OnlineQuoteFragment target;

  private View layoutCitySelectorView;

  private View tvGetFreeDesignView;

  @UiThread
  public OnlineQuoteFragment_ViewBinding(final OnlineQuoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names both the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.layout_city_selector, "field 'mLayoutCitySelector' and method 'onSelectCityClicked'");
    // castView checks that the found view is a LinearLayout before storing it in the field.
    target.mLayoutCitySelector = Utils.castView(view, R.id.layout_city_selector, "field 'mLayoutCitySelector'", LinearLayout.class);
    layoutCitySelectorView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the current one, so a double tap calls onSelectCityClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCityClicked();
      }
    });
    target.mTvCitySelector = Utils.findRequiredViewAsType(source, R.id.tv_city_selector, "field 'mTvCitySelector'", TextView.class);
    target.mEditHouseArea = Utils.findRequiredViewAsType(source, R.id.edit_house_area, "field 'mEditHouseArea'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_receiver_phone, "field 'mEditPhone'", EditText.class);
    target.mBedroomSelect = Utils.findRequiredViewAsType(source, R.id.layout_bedroom_select, "field 'mBedroomSelect'", HouseTypeSelectView.class);
    target.mLivingRoomSelect = Utils.findRequiredViewAsType(source, R.id.layout_living_select, "field 'mLivingRoomSelect'", HouseTypeSelectView.class);
    target.mBathRoomSelect = Utils.findRequiredViewAsType(source, R.id.layout_bathroom_select, "field 'mBathRoomSelect'", HouseTypeSelectView.class);
    target.mBalconySelect = Utils.findRequiredViewAsType(source, R.id.layout_balcony_select, "field 'mBalconySelect'", HouseTypeSelectView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_online_quote, "field 'mToolbar'", TogoToolbar.class);
    target.mTvQuotePeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_online_quote_people_count, "field 'mTvQuotePeopleCount'", TextView.class);
    // This view has no field in the fragment, only a click method, so it is looked up but not
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_get_free_design, "method 'onClickGetQuote'");
    tvGetFreeDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetQuote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineQuoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails the check above.
    this.target = null;

    target.mLayoutCitySelector = null;
    target.mTvCitySelector = null;
    target.mEditHouseArea = null;
    target.mEditPhone = null;
    target.mBedroomSelect = null;
    target.mLivingRoomSelect = null;
    target.mBathRoomSelect = null;
    target.mBalconySelect = null;
    target.mToolbar = null;
    target.mTvQuotePeopleCount = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the fragment.
    layoutCitySelectorView.setOnClickListener(null);
    layoutCitySelectorView = null;
    tvGetFreeDesignView.setOnClickListener(null);
    tvGetFreeDesignView = null;
  }
}
