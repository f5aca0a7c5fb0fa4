/*
 * Binds the four annotated views of NetworkPointActivity by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any root it is given. Each lookup is required: a missing id or a view of another type
 * throws, and the message names the field. unbind nulls the activity's view fields and works only
 * once.
 */
package com.norderia.parents.pages.main.location.point;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class NetworkPointActivity_ViewBinding implements Unbinder {
  private NetworkPointActivity target;

  @UiThread
  public NetworkPointActivity_ViewBinding(NetworkPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkPointActivity_ViewBinding(NetworkPointActivity target, View source) {
    this.target = target;

    target.ivNetworkPointTop = Utils.findRequiredViewAsType(source, R.id.iv_network_point_top, "field 'ivNetworkPointTop'", AppCompatImageView.class);
    target.llAdapterNetworkPointList = Utils.findRequiredViewAsType(source, R.id.ll_adapter_network_point_list, "field 'llAdapterNetworkPointList'", LinearLayout.class);
    target.ivNetworkPointOutlets = Utils.findRequiredViewAsType(source, R.id.iv_network_point_outlets, "field 'ivNetworkPointOutlets'", AppCompatImageView.class);
    target.rvNetworkPointList = Utils.findRequiredViewAsType(source, R.id.rv_network_point_list, "field 'rvNetworkPointList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkPointActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNetworkPointTop = null;
    target.llAdapterNetworkPointList = null;
    target.ivNetworkPointOutlets = null;
    target.rvNetworkPointList = null;
  }
}
