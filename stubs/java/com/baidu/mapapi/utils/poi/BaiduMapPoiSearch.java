// Stand-in for Baidu map's BaiduMapPoiSearch (maps host): asks the installed Baidu map app for a
// nearby search; throws when no such app is there.
package com.baidu.mapapi.utils.poi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BaiduMapPoiSearch {
    private BaiduMapPoiSearch() {
    }

    public static boolean openBaiduMapPoiNearbySearch(PoiParaOption para, Context context) {
        if (para == null || para.key == null || para.center == null) {
            throw new IllegalArgumentException("key and center are required");
        }
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("place/search")
                .appendQueryParameter("query", para.key)
                .appendQueryParameter("location", para.center.latitude + "," + para.center.longitude)
                .appendQueryParameter("radius", String.valueOf(para.radius))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("Baidu map app not installed");
        }
        context.startActivity(intent);
        return true;
    }
}
