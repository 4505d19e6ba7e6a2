/*
 * ButterKnife binding for Allotted. The constructor finds the no-record label, the swipe-refresh
 * layout, the recycler view and the refresh button, and assigns them to the fragment's @BindView
 * fields. unbind nulls all four and can run only once, because it clears its target first and
 * throws IllegalStateException if called again.
 */
package com.miberio.acme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class Allotted_ViewBinding implements Unbinder {
  private Allotted target;

  @UiThread
  public Allotted_ViewBinding(Allotted target, View source) {
    this.target = target;

    // ButterKnife.bind in Allotted.init builds this binding, so each id must exist in
    // fragment_allotted before init touches these views, or the lookup throws.
    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txtNoRecord'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_allotted_cases, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_allotted_cases, "field 'recyclerView'", RecyclerView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Allotted target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoRecord = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnRefresh = null;
  }
}
