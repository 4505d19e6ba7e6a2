/*
 * Connects Dashboard's ten TextView fields to the views with matching ids in the inflated layout,
 * and releases them again. The constructor looks up each id in source and assigns it straight into
 * the fragment's package-visible fields. unbind clears the fields so the fragment no longer holds
 * the views, and it may be called only once per binding.
 */
package com.miberio.acme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class Dashboard_ViewBinding implements Unbinder {
  private Dashboard target;

  @UiThread
  public Dashboard_ViewBinding(Dashboard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. The quoted field name is used in that error message.
    target.txtAllottedCases = Utils.findRequiredViewAsType(source, R.id.txt_alloted_case, "field 'txtAllottedCases'", TextView.class);
    target.txtSubmittedCases = Utils.findRequiredViewAsType(source, R.id.txt_submit_case, "field 'txtSubmittedCases'", TextView.class);
    target.txtNewCases = Utils.findRequiredViewAsType(source, R.id.txt_new_cases, "field 'txtNewCases'", TextView.class);
    target.txtAdhocCases = Utils.findRequiredViewAsType(source, R.id.txt_adhoc_cases, "field 'txtAdhocCases'", TextView.class);
    target.txtDiv = Utils.findRequiredViewAsType(source, R.id.txt_div, "field 'txtDiv'", TextView.class);
    target.txtCases = Utils.findRequiredViewAsType(source, R.id.txt_cases, "field 'txtCases'", TextView.class);
    target.textAttendance = Utils.findRequiredViewAsType(source, R.id.txt_attendance_cases, "field 'textAttendance'", TextView.class);
    target.textReject = Utils.findRequiredViewAsType(source, R.id.txt_reject_cases, "field 'textReject'", TextView.class);
    target.textApprove = Utils.findRequiredViewAsType(source, R.id.txt_approve_case, "field 'textApprove'", TextView.class);
    target.txtSyncCases = Utils.findRequiredViewAsType(source, R.id.txt_sync_cases, "field 'txtSyncCases'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dashboard target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later call is rejected even if
    // clearing fails partway.
    this.target = null;

    target.txtAllottedCases = null;
    target.txtSubmittedCases = null;
    target.txtNewCases = null;
    target.txtAdhocCases = null;
    target.txtDiv = null;
    target.txtCases = null;
    target.textAttendance = null;
    target.textReject = null;
    target.textApprove = null;
    target.txtSyncCases = null;
  }
}
