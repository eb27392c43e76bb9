/*
 * Exposes six required children of a LinearLayout-rooted layout as final fields. Callers get an
 * instance through inflate, which inflates and then binds, or through bind on a tree they already
 * hold. Both paths reach the private constructor only after every child lookup succeeds.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ActivitiesSignUpFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addParticipants;

  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final LinearLayout payView;

  @NonNull
  public final CheckBox qbRecharge;

  @NonNull
  public final TextView signUp;

  /**
   * Private; bind supplies all six views after checking each for null.
   */
  private ActivitiesSignUpFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addParticipants, @NonNull TextView coinBalance, @NonNull TextView entryFee,
      @NonNull LinearLayout payView, @NonNull CheckBox qbRecharge, @NonNull TextView signUp) {
    this.rootView = rootView;
    this.addParticipants = addParticipants;
    this.coinBalance = coinBalance;
    this.entryFee = entryFee;
    this.payView = payView;
    this.qbRecharge = qbRecharge;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesSignUpFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesSignUpFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout root and not the parent; the parent, if
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.activities_sign_up_footer_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesSignUpFooterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every null result jumps past the return to the throw below, with id left at the failing
    // lookup. For example, if payView and signUp are both missing, the first three lookups
    // succeed, the fourth breaks, and payView is the one named.
    missingId: {
      id = R.id.addParticipants;
      TextView addParticipants = ViewBindings.findChildViewById(rootView, id);
      if (addParticipants == null) {
        break missingId;
      }

      id = R.id.coinBalance;
      TextView coinBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinBalance == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.payView;
      LinearLayout payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.qbRecharge;
      CheckBox qbRecharge = ViewBindings.findChildViewById(rootView, id);
      if (qbRecharge == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the tree has a different
      // root type.
      return new ActivitiesSignUpFooterViewBinding((LinearLayout) rootView, addParticipants,
          coinBalance, entryFee, payView, qbRecharge, signUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of that first missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
