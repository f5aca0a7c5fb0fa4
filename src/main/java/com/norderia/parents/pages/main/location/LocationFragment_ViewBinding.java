/*
 * Connects a LocationFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up 24 views by resource id inside the given root and stores each in the
 * matching field of the fragment. unbind reverses this by nulling every one of those fields and
 * dropping the fragment reference. The two calls must happen in that order, and unbind can succeed
 * only once for each binding object.
 */
package com.norderia.parents.pages.main.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.norderia.parents.R;

/**
 * Ties one fragment to one view tree. A fresh instance is needed to bind again after unbind.
 */
public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. A null value is what marks the bindings as
   * already cleared.
   */
  private LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    // Kept so that unbind can reach the same fragment whose fields were filled in below.
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. If the view is
    // absent or of another type, Butter Knife throws, naming the quoted field in the message, so
    // one bad id stops the whole constructor and leaves the later fields unset.
    target.mvLocationMap = Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mvLocationMap'", TextureMapView.class);
    target.ctvLocationRoad = Utils.findRequiredViewAsType(source, R.id.ctv_location_road, "field 'ctvLocationRoad'", AppCompatCheckedTextView.class);
    target.ctvLocationLayer = Utils.findRequiredViewAsType(source, R.id.ctv_location_layer, "field 'ctvLocationLayer'", AppCompatCheckedTextView.class);
    target.tvLocationNavigation = Utils.findRequiredViewAsType(source, R.id.tv_location_navigation, "field 'tvLocationNavigation'", TextView.class);
    target.cvLocationFunction = Utils.findRequiredViewAsType(source, R.id.cv_location_function, "field 'cvLocationFunction'", CardView.class);
    target.ibtnLocationZoomIn = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_in, "field 'ibtnLocationZoomIn'", ImageButton.class);
    target.ibtnLocationZoomOut = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_out, "field 'ibtnLocationZoomOut'", ImageButton.class);
    target.cvLocationZoom = Utils.findRequiredViewAsType(source, R.id.cv_location_zoom, "field 'cvLocationZoom'", CardView.class);
    target.ivLocationCall = Utils.findRequiredViewAsType(source, R.id.iv_location_call, "field 'ivLocationCall'", ImageView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'tvLocationStatus'", TextView.class);
    target.ivLocationBatteryImg = Utils.findRequiredViewAsType(source, R.id.iv_location_battery_img, "field 'ivLocationBatteryImg'", ImageView.class);
    target.tvLocationBattery = Utils.findRequiredViewAsType(source, R.id.tv_location_battery, "field 'tvLocationBattery'", TextView.class);
    target.ivLocationSignalImg = Utils.findRequiredViewAsType(source, R.id.iv_location_signal_img, "field 'ivLocationSignalImg'", ImageView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
    target.ibtnFootstepsRefreshIcon = Utils.findRequiredViewAsType(source, R.id.ibtn_footsteps_refresh_icon, "field 'ibtnFootstepsRefreshIcon'", ImageButton.class);
    target.tvLocationRefreshLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_refresh_location, "field 'tvLocationRefreshLocation'", TextView.class);
    target.rlLocationWarning = Utils.findRequiredViewAsType(source, R.id.rl_location_warning, "field 'rlLocationWarning'", RelativeLayout.class);
    target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tvLocationType'", TextView.class);
    target.cvLocationLayout = Utils.findRequiredViewAsType(source, R.id.cv_location_layout, "field 'cvLocationLayout'", CardView.class);
    target.cvLocationTips = Utils.findRequiredViewAsType(source, R.id.cv_location_tips, "field 'cvLocationTips'", CardView.class);
    target.ivLocationTips = Utils.findRequiredViewAsType(source, R.id.iv_location_tips, "field 'ivLocationTips'", ImageButton.class);
    target.rlLocationTips = Utils.findRequiredViewAsType(source, R.id.rl_location_tips, "field 'rlLocationTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields below are still
    // reachable through the local.
    LocationFragment target = this.target;
    // A second call fails loudly instead of quietly doing nothing, so a double unbind in the
    // fragment's lifecycle shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the fragment from keeping the old view tree reachable after
    // its views are gone. Any field added to the constructor needs a matching line here.
    target.mvLocationMap = null;
    target.ctvLocationRoad = null;
    target.ctvLocationLayer = null;
    target.tvLocationNavigation = null;
    target.cvLocationFunction = null;
    target.ibtnLocationZoomIn = null;
    target.ibtnLocationZoomOut = null;
    target.cvLocationZoom = null;
    target.ivLocationCall = null;
    target.tvLocationName = null;
    target.tvLocationStatus = null;
    target.ivLocationBatteryImg = null;
    target.tvLocationBattery = null;
    target.ivLocationSignalImg = null;
    target.tvLocationAddress = null;
    target.tvLocationTime = null;
    target.ibtnFootstepsRefreshIcon = null;
    target.tvLocationRefreshLocation = null;
    target.rlLocationWarning = null;
    target.tvLocationType = null;
    target.cvLocationLayout = null;
    target.cvLocationTips = null;
    target.ivLocationTips = null;
    target.rlLocationTips = null;
  }
}
