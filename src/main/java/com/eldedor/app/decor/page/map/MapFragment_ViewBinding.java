/*
 * Fills MapFragment's toolbar and map view fields from the inflated view, failing when either id
 * is absent or has another type. Only the toolbar field is cleared on unbind.
 */
package com.eldedor.app.decor.page.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    // mMapView stays: MapFragment.onDestroy, after the view is unbound, destroys the map.
  }
}
