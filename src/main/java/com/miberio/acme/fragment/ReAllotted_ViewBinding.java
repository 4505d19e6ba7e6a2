/*
 * Connects ReAllotted's empty-message label, swipe-refresh layout and RecyclerView to the views
 * with matching ids in the inflated layout, and clears them again. The constructor fails if any id
 * is missing or has the wrong type. unbind nulls the fields so the fragment drops its view
 * references.
 */
package com.miberio.acme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class ReAllotted_ViewBinding implements Unbinder {
  private ReAllotted target;

  @UiThread
  public ReAllotted_ViewBinding(ReAllotted target, View source) {
    this.target = target;

    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txtNoRecord'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_reallocated_cases, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_reallocated_cases, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReAllotted target = this.target;
    // Calling unbind again throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoRecord = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
