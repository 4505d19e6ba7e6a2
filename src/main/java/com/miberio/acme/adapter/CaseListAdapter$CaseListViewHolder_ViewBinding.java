/*
 * Connects a CaseListViewHolder to the views of one inflated row. The constructor looks up each
 * view id in the source view and stores it in the matching holder field, and unbind clears every
 * field again. The binding holds the holder as target until unbind, and unbind can succeed only
 * once.
 */
package com.miberio.acme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberio.acme.R;

public class CaseListAdapter$CaseListViewHolder_ViewBinding implements Unbinder {
  private CaseListAdapter.CaseListViewHolder target;

  @UiThread
  public CaseListAdapter$CaseListViewHolder_ViewBinding(CaseListAdapter.CaseListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view is not of the given class, so the row layout must contain all nine ids.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserInfo = Utils.findRequiredViewAsType(source, R.id.txtUserInfo, "field 'txtUserInfo'", TextView.class);
    target.txtLoanTitle = Utils.findRequiredViewAsType(source, R.id.txtLoanTitle, "field 'txtLoanTitle'", TextView.class);
    target.txtLoanInfo = Utils.findRequiredViewAsType(source, R.id.txtLoanInfo, "field 'txtLoanInfo'", TextView.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.actionLayout, "field 'actionLayout'", RelativeLayout.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btnReject, "field 'btnReject'", Button.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.btnMap, "field 'btnMap'", Button.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // The id img_status fills the field imageView; the names differ.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseListAdapter.CaseListViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than quietly run again
    // on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtUserInfo = null;
    target.txtLoanTitle = null;
    target.txtLoanInfo = null;
    target.actionLayout = null;
    target.btnReject = null;
    target.btnMap = null;
    target.cardView = null;
    target.imageView = null;
  }
}
