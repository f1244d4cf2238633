/*
 * Builds a wheel picker over the decor service's region tree. The constructor reads the tree once
 * into three nested lists, indexed the same way as the wheels. The picker's callback turns the
 * selected indices back into regions and passes them to the listener. The chosen Level decides how
 * many of these lists the picker receives and how many the callback reads.
 */
package com.eldedor.app.decor.widget.pickview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.decor.bean.RegionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Picks a region of the app's region data on linked wheels, down to the given level. */
public class CitySelector {

    public enum Level {Province, City, County}

    private final OptionsPickerView mPicker;

    public CitySelector(Context context, Level level, CitySelectorListener listener) {
        List<RegionBean> provinces = ModelFactory.getDecorService().getRegionList();
        List<List<RegionBean>> cities = new ArrayList<>();
        List<List<List<RegionBean>>> counties = new ArrayList<>();
        for (RegionBean province : provinces) {
            cities.add(children(province));
            List<List<RegionBean>> countiesOfCities = new ArrayList<>();
            // Counties are collected in the order of the cities, so counties.get(p).get(c) belongs
            // to cities.get(p).get(c).
            for (RegionBean city : children(province)) countiesOfCities.add(children(city));
            counties.add(countiesOfCities);
        }
        // Levels below the chosen one get null instead of a lookup, which matches the null lists
        // given to setPicker.
        mPicker = new OptionsPickerView.Builder(context, (option1, option2, option3, v) -> listener.onOptionsSelect(
                provinces.get(option1),
                level == Level.Province ? null : cities.get(option1).get(option2),
                level == Level.County ? counties.get(option1).get(option2).get(option3) : null))
                .setTitleText("选择地区")
                .build();
        // The lists passed here follow the same level checks as the callback, so the callback
        // indexes only lists that the picker was given.
        mPicker.setPicker(provinces, level == Level.Province ? null : cities, level == Level.County ? counties : null);
    }

    /**
     * A region without children yields an empty list, so a province with no cities still keeps its
     * slot in both nested lists.
     */
    private static List<RegionBean> children(RegionBean region) {
        return region.getChildren() == null ? Collections.emptyList() : region.getChildren();
    }

    public void show() {
        mPicker.show();
    }
}
