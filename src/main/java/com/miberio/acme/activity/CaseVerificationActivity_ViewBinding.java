/*
 * ButterKnife binding that wires CaseVerificationActivity's toolbar, image previews, location
 * labels, buttons, comment box and spinner to views found under a source view, and later undoes
 * that wiring. Construction looks up each id and fails on a missing or wrongly typed view. Only
 * the back button gets a click listener here, and that listener calls onBack. unbind may run only
 * once after construction: it nulls every bound field and detaches the back listener through the
 * saved backView.
 */
package com.miberio.acme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class CaseVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the already-cleared flag.
   */
  private CaseVerificationActivity target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View backView;

  @UiThread
  public CaseVerificationActivity_ViewBinding(CaseVerificationActivity target) {
    // For an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseVerificationActivity_ViewBinding(final CaseVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain view first because it is both stored in a field and given a listener;
    // the description names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    // castView checks that the found view is an ImageButton before assigning it.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    backView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still pending, so a
    // quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.ivFirstImage = Utils.findRequiredViewAsType(source, R.id.ivFirstImage, "field 'ivFirstImage'", ImageView.class);
    target.ivSecondImage = Utils.findRequiredViewAsType(source, R.id.ivSecondImage, "field 'ivSecondImage'", ImageView.class);
    target.ivThirdImage = Utils.findRequiredViewAsType(source, R.id.ivThirdImage, "field 'ivThirdImage'", ImageView.class);
    target.ivFourthImage = Utils.findRequiredViewAsType(source, R.id.ivFourthImage, "field 'ivFourthImage'", ImageView.class);
    target.tvApplicantName = Utils.findRequiredViewAsType(source, R.id.tvApplicantName, "field 'tvApplicantName'", TextView.class);
    target.tvLoanNumber = Utils.findRequiredViewAsType(source, R.id.tvLoanNumber, "field 'tvLoanNumber'", TextView.class);
    target.tvAddType = Utils.findRequiredViewAsType(source, R.id.tvAddType, "field 'tvAddType'", TextView.class);
    target.tvCurrentLocLat = Utils.findRequiredViewAsType(source, R.id.tvCurrentLocLat, "field 'tvCurrentLocLat'", TextView.class);
    target.tvCurrentLocLon = Utils.findRequiredViewAsType(source, R.id.tvCurrentLocLon, "field 'tvCurrentLocLon'", TextView.class);
    target.tvLocLat = Utils.findRequiredViewAsType(source, R.id.tvLocLat, "field 'tvLocLat'", TextView.class);
    target.tvLocLon = Utils.findRequiredViewAsType(source, R.id.tvLocLon, "field 'tvLocLon'", TextView.class);
    target.tvSetCaseLocation = Utils.findRequiredViewAsType(source, R.id.tvSetCaseLocation, "field 'tvSetCaseLocation'", TextView.class);
    // The field name differs from its layout id, tvFetchingLocation; the error text uses the field
    // name.
    target.tvFetchLocation = Utils.findRequiredViewAsType(source, R.id.tvFetchingLocation, "field 'tvFetchLocation'", TextView.class);
    // Submit, question and the four image buttons get no listeners here, so the activity must
    // attach its own.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", Button.class);
    target.ivFirstImageBtn = Utils.findRequiredViewAsType(source, R.id.ivFirstImageBtn, "field 'ivFirstImageBtn'", Button.class);
    target.ivSecondImageBtn = Utils.findRequiredViewAsType(source, R.id.ivSecondImageBtn, "field 'ivSecondImageBtn'", Button.class);
    target.ivThirdImageBtn = Utils.findRequiredViewAsType(source, R.id.ivThirdImageBtn, "field 'ivThirdImageBtn'", Button.class);
    target.ivFourthImageBtn = Utils.findRequiredViewAsType(source, R.id.ivFourthImageBtn, "field 'ivFourthImageBtn'", Button.class);
    target.caseCommentBox = Utils.findRequiredViewAsType(source, R.id.caseCommentBox, "field 'caseCommentBox'", EditText.class);
    target.spinnerComment = Utils.findRequiredViewAsType(source, R.id.spinner_comment, "field 'spinnerComment'", Spinner.class);
    target.curLocImg = Utils.findRequiredViewAsType(source, R.id.cur_loc, "field 'curLocImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseVerificationActivity target = this.target;
    // A second unbind throws, so a double cleanup shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object itself outlives
    // its layout.
    target.toolbar = null;
    target.btnBack = null;
    target.ivFirstImage = null;
    target.ivSecondImage = null;
    target.ivThirdImage = null;
    target.ivFourthImage = null;
    target.tvApplicantName = null;
    target.tvLoanNumber = null;
    target.tvAddType = null;
    target.tvCurrentLocLat = null;
    target.tvCurrentLocLon = null;
    target.tvLocLat = null;
    target.tvLocLon = null;
    target.tvSetCaseLocation = null;
    target.tvFetchLocation = null;
    target.submit = null;
    target.question = null;
    target.ivFirstImageBtn = null;
    target.ivSecondImageBtn = null;
    target.ivThirdImageBtn = null;
    target.ivFourthImageBtn = null;
    target.caseCommentBox = null;
    target.spinnerComment = null;
    target.curLocImg = null;

    // The anonymous listener holds the activity, so removing it from the view breaks that
    // reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
