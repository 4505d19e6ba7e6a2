/*
 * ButterKnife binding for AdhocNew: the constructor finds the required question Button in the
 * given view and stores it on the fragment. unbind clears that field, and because it nulls its
 * target first, a second call throws IllegalStateException.
 */
package com.miberio.acme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class AdhocNew_ViewBinding implements Unbinder {
  private AdhocNew target;

  @UiThread
  public AdhocNew_ViewBinding(AdhocNew target, View source) {
    this.target = target;

    // Throws if R.id.question is missing from source or is not a Button.
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdhocNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
  }
}
