/*
 * Wraps a layout rooted in a NestedScrollView and exposes its nine required children as typed
 * final fields. inflate builds the tree from the layout resource and hands it to bind, which
 * checks every child before constructing the binding. Callers read the fields and place getRoot()
 * in the UI; nothing here changes the views after binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ActivitiesPublishPayActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final LinearLayout freeView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView pay;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox qbRecharge;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all nine lookups have returned non-null views.
   */
  private ActivitiesPublishPayActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView coinBalance, @NonNull TextView entryFee, @NonNull LinearLayout freeView,
      @NonNull ImageView image, @NonNull EditText name, @NonNull TextView pay,
      @NonNull EditText phone, @NonNull CheckBox qbRecharge, @NonNull TextView title) {
    this.rootView = rootView;
    this.coinBalance = coinBalance;
    this.entryFee = entryFee;
    this.freeView = freeView;
    this.image = image;
    this.name = name;
    this.pay = pay;
    this.phone = phone;
    this.qbRecharge = qbRecharge;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesPublishPayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no layout params from a container,
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesPublishPayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so that inflate returns the
    // layout's own root, which bind needs; with true it would return parent.
    View root = inflater.inflate(R.layout.activities_publish_pay_activity, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; attachToParent true with a null parent fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesPublishPayActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Falling through to the return means all nine were found; any null breaks to the error path
    // with id still set. If only qbRecharge is missing, the first seven lookups succeed and the
    // eighth breaks with id equal to R.id.qbRecharge.
    missingId: {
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

      id = R.id.freeView;
      LinearLayout freeView = ViewBindings.findChildViewById(rootView, id);
      if (freeView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qbRecharge;
      CheckBox qbRecharge = ViewBindings.findChildViewById(rootView, id);
      if (qbRecharge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a NestedScrollView.
      return new ActivitiesPublishPayActivityBinding((NestedScrollView) rootView, coinBalance,
          entryFee, freeView, image, name, pay, phone, qbRecharge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so callers need no throws clause. The
    // message names the first missing child, for example one ending in id/qbRecharge.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
