/*
 * Shows one event location on an AMap 2D map and lets the user hand navigation off to an external
 * Gaode or Baidu map app. The presenter drives it by calling render with coordinates that are
 * converted from the Baidu system before drawing. Both the toolbar's right icon and a marker tap
 * call clickNavigation. After that, the presenter can call showMapSelectPop, and the chosen entry
 * leads to openGaodeMap or openBaiduMap. The MapView's lifecycle is forwarded by hand from the
 * fragment's own callbacks.
 */
package com.eldedor.app.decor.page.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PoiPara;
import com.arch.eldedor.kit.app.AppKit;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.poi.PoiParaOption;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class MapFragment extends BaseFragment<MapContract.Presenter> implements MapContract.View {

    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    @BindView(R.id.map_view)
    MapView mMapView;
    @Nullable
    private AMap mGaodeMap;

    private BottomSheetDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_baidu_map, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // MapView needs its own onCreate with the saved state before it is used. onResume,
        // onPause, onSaveInstanceState and onDestroy below forward the rest of its lifecycle, and
        // dropping any of them leaves the map out of step with the fragment.
        mMapView.onCreate(savedInstanceState);
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        mToolbar.setOnRightImgListener(mOnRightImgClickListener);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void render(double lat, double lng, String title) {
        // The AMap is fetched and configured on the first render and reused afterwards, so the
        // marker listener is attached once.
        if (mGaodeMap == null) {
            mGaodeMap = mMapView.getMap();
            mGaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mGaodeMap.setOnMarkerClickListener(mOnMarkerClickListener);
        }
        LatLng gaodeLatLng = baiDuCoverGaoDe(new LatLng(lat, lng));
        MarkerOptions markerOptions = new MarkerOptions().icon(
                BitmapDescriptorFactory.defaultMarker(0.0F))
                .position(gaodeLatLng).title("活动地点:").snippet(title).draggable(false);
        // Each call adds a new marker, and earlier markers stay on the map. The info window is
        // opened right away so the title and snippet show without a tap.
        Marker marker = mGaodeMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // The camera jumps without animation to the converted point at the map's maximum zoom
        // level.
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(gaodeLatLng,
                        mGaodeMap.getMaxZoomLevel()));
        mGaodeMap.moveCamera(cameraUpdate);
    }

    //百度、高德转换
    public LatLng baiDuCoverGaoDe(LatLng latLng) {
        // Treats the input as a Baidu coordinate and returns its AMap equivalent. render and
        // openGaodeMap pass positions through here, while openBaiduMap uses the raw values.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        return converter.convert();
    }

    TogoToolbar.OnRightImgClickListener mOnRightImgClickListener =
            new TogoToolbar.OnRightImgClickListener() {
                @Override
                public void onRightImgClick() {
                    mPresenter.clickNavigation();
                }
            };

    AMap.OnMarkerClickListener mOnMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            mPresenter.clickNavigation();
            // Returning false leaves AMap's default marker handling in place alongside the
            // navigation call.
            return false;
        }
    };

    @Override
    public void openBaiduMap(double lat, double lng, String title) {
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(lat, lng);
        // The coordinates go in unconverted, with the title as the search key and a radius of
        // 2000.
        PoiParaOption para = new PoiParaOption().key(title).center(latLng).radius(2000);
        try {
            // Any exception while launching is only printed, so the user sees nothing when the
            // launch fails.
            BaiduMapPoiSearch.openBaiduMapPoiNearbySearch(para, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMapSelectPop() {
        // The sheet is built once and reused on later calls. The Gaode entry is hidden when AppKit
        // reports that package as not installed, and that check runs only on this first build.
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(getActivity());
            View view = View.inflate(getActivity(), R.layout.dialog_map_list, null);
            view.findViewById(R.id.tv_gaode).setOnClickListener(mOnMapItemClickListener);
            view.findViewById(R.id.tv_baidu).setOnClickListener(mOnMapItemClickListener);
            view.findViewById(R.id.tv_cancel).setOnClickListener(mOnMapItemClickListener);
            if (!AppKit.isAppInstalled(getActivity(), "com.autonavi.minimap")) {
                view.findViewById(R.id.tv_gaode).setVisibility(View.GONE);
            }
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(true);
        }

        mDialog.show();
        // Reports the shown dialog to the GrowingIO SDK in addition to showing it.
        VdsAgent.showDialog(mDialog);
    }

    View.OnClickListener mOnMapItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The sheet closes for every item. The cancel entry has no case in the switch, so
            // closing the sheet is all it does.
            mDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_gaode:
                    mPresenter.selectGaode();
                    break;
                case R.id.tv_baidu:
                    mPresenter.selectBaidu();
                    break;
            }
        }
    };

    @Override
    public void openGaodeMap(double lat, double lng, String title) {
        final PoiPara poiPara = new PoiPara();
        // Unlike openBaiduMap, this converts the point first. An AMapException while launching is
        // only printed.
        poiPara.setCenter(baiDuCoverGaoDe(new LatLng(lat, lng)));
        poiPara.setKeywords(title);
        try {
            AMapUtils.openAMapPoiNearbySearch(poiPara, getActivity());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The null check plus clearing the field makes sure the map is destroyed at most once.
        // This happens before the base fragment's own teardown.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "地图";
    }
}
