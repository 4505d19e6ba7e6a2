/*
 * Connects the Submitted fragment to its inflated layout: the constructor looks up four views by
 * id and assigns them to the fragment's fields, and unbind clears those fields again.
 * ButterKnife.bind creates this object, and unbind may be called only once for it.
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

public class Submitted_ViewBinding implements Unbinder {
  private Submitted target;

  @UiThread
  public Submitted_ViewBinding(Submitted target, View source) {
    this.target = target;

    target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txtNoRecord'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_submitted_cases, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_submitted_cases, "field 'recyclerView'", RecyclerView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Submitted target = this.target;
    // A second unbind throws because the target reference is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoRecord = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnRefresh = null;
  }
}
