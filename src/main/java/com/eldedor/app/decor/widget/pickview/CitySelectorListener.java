package com.eldedor.app.decor.widget.pickview;

import com.eldedor.app.model.decor.bean.RegionBean;

/** The region picked; city and county are null above their level. */
public interface CitySelectorListener {
    void onOptionsSelect(RegionBean province, RegionBean city, RegionBean county);
}
