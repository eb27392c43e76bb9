/*
 * Holds typed references to the views of the withdraw_detail_activity layout, so callers reach
 * them without repeated id lookups. Both inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the root to bind. bind looks up each required child by id and builds the
 * binding only when all six are found. A missing child stops the lookups and raises a
 * NullPointerException that names that id's resource name, so the layout and this class must keep
 * the same ids and view types.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class WithdrawDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView refuseReason;

  @NonNull
  public final LinearLayout refuseReasonView;

  @NonNull
  public final TextView status;

  private WithdrawDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull TextView amount, @NonNull TextView createDate, @NonNull TextView refuseReason,
      @NonNull LinearLayout refuseReasonView, @NonNull TextView status) {
    this.rootView = rootView;
    this.account = account;
    this.amount = amount;
    this.createDate = createDate;
    this.refuseReason = refuseReason;
    this.refuseReasonView = refuseReasonView;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; it is added below only when
    // asked. So with attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.withdraw_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.refuseReason;
      TextView refuseReason = ViewBindings.findChildViewById(rootView, id);
      if (refuseReason == null) {
        break missingId;
      }

      id = R.id.refuseReasonView;
      LinearLayout refuseReasonView = ViewBindings.findChildViewById(rootView, id);
      if (refuseReasonView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type makes it
      // throw ClassCastException.
      return new WithdrawDetailActivityBinding((FrameLayout) rootView, account, amount, createDate,
          refuseReason, refuseReasonView, status);
    }
    // id still holds the last id tried, which is the first one not found. For example, if account
    // and amount exist but createDate does not, id is R.id.createDate and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
