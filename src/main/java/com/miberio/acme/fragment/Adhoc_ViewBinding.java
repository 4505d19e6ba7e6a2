/*
 * ButterKnife binding for the Adhoc fragment. The constructor finds fifteen required views in the
 * inflated layout and assigns them to the fragment's fields: three ImageViews with their three
 * Buttons, three EditTexts, four TextViews, and the submit and question buttons. unbind nulls
 * every one of those fields. It clears its own target first, so it can succeed only once and
 * throws IllegalStateException on a repeat call.
 */
package com.miberio.acme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class Adhoc_ViewBinding implements Unbinder {
  private Adhoc target;

  @UiThread
  public Adhoc_ViewBinding(Adhoc target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or has the wrong type, so the layout must
    // declare all fifteen views.
    target.ivFirstImage = Utils.findRequiredViewAsType(source, R.id.ivFirstImage, "field 'ivFirstImage'", ImageView.class);
    target.ivSecondImage = Utils.findRequiredViewAsType(source, R.id.ivSecondImage, "field 'ivSecondImage'", ImageView.class);
    target.ivThirdImage = Utils.findRequiredViewAsType(source, R.id.ivThirdImage, "field 'ivThirdImage'", ImageView.class);
    // Despite the tv prefix, tvApplicantName and tvLoanNumber are looked up as EditText, so the
    // layout must use editable views under these ids.
    target.tvApplicantName = Utils.findRequiredViewAsType(source, R.id.tvApplicantName, "field 'tvApplicantName'", EditText.class);
    target.tvLoanNumber = Utils.findRequiredViewAsType(source, R.id.tvLoanNumber, "field 'tvLoanNumber'", EditText.class);
    target.tvAddType = Utils.findRequiredViewAsType(source, R.id.tvAddType, "field 'tvAddType'", TextView.class);
    target.tvLocLat = Utils.findRequiredViewAsType(source, R.id.tvLocLat, "field 'tvLocLat'", TextView.class);
    target.tvLocLon = Utils.findRequiredViewAsType(source, R.id.tvLocLon, "field 'tvLocLon'", TextView.class);
    target.tvSetCaseLocation = Utils.findRequiredViewAsType(source, R.id.tvSetCaseLocation, "field 'tvSetCaseLocation'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", Button.class);
    target.ivFirstImageBtn = Utils.findRequiredViewAsType(source, R.id.ivFirstImageBtn, "field 'ivFirstImageBtn'", Button.class);
    target.ivSecondImageBtn = Utils.findRequiredViewAsType(source, R.id.ivSecondImageBtn, "field 'ivSecondImageBtn'", Button.class);
    target.ivThirdImageBtn = Utils.findRequiredViewAsType(source, R.id.ivThirdImageBtn, "field 'ivThirdImageBtn'", Button.class);
    target.caseCommentBox = Utils.findRequiredViewAsType(source, R.id.caseCommentBox, "field 'caseCommentBox'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adhoc target = this.target;
    // The target is checked and cleared before any field is touched, which is what makes a second
    // unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields gets null, so view access must stop
    // once the binding is released.
    target.ivFirstImage = null;
    target.ivSecondImage = null;
    target.ivThirdImage = null;
    target.tvApplicantName = null;
    target.tvLoanNumber = null;
    target.tvAddType = null;
    target.tvLocLat = null;
    target.tvLocLon = null;
    target.tvSetCaseLocation = null;
    target.submit = null;
    target.question = null;
    target.ivFirstImageBtn = null;
    target.ivSecondImageBtn = null;
    target.ivThirdImageBtn = null;
    target.caseCommentBox = null;
  }
}
