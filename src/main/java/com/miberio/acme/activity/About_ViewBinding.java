/*
 * ButterKnife binding that assigns About's three text views from an inflated view and clears them
 * again. The constructor fails if any of the ids is missing or is not a TextView. unbind nulls the
 * fields and refuses a second call.
 */
package com.miberio.acme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class About_ViewBinding implements Unbinder {
  private About target;

  @UiThread
  public About_ViewBinding(About target, View source) {
    this.target = target;

    target.textVersionCode = Utils.findRequiredViewAsType(source, R.id.txt_version_code, "field 'textVersionCode'", TextView.class);
    target.textVersionName = Utils.findRequiredViewAsType(source, R.id.txt_version_name, "field 'textVersionName'", TextView.class);
    target.textOsName = Utils.findRequiredViewAsType(source, R.id.txt_os_name, "field 'textOsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    About target = this.target;
    // A nulled target marks bindings that were already cleared, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVersionCode = null;
    target.textVersionName = null;
    target.textOsName = null;
  }
}
