/*
 * Opens the map page: reads latitude, longitude and name from the route arguments and gives them
 * to a MapPresenter on a new MapFragment.
 */
package com.eldedor.app.decor.page.map;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts the map (native://Map?latitude=&longitude=&name=, Baidu coordinates). */
public class MapActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        MapFragment fragment = new MapFragment();
        // Missing coordinates default to 0; a value that is not a number makes parseDouble throw.
        fragment.setPresenter(new MapPresenter(fragment, Double.parseDouble(getStringArgument("latitude", "0")),
                Double.parseDouble(getStringArgument("longitude", "0")), getStringArgument("name", "")));
        replaceFragment(fragment, R.id.content_frame);
    }
}
