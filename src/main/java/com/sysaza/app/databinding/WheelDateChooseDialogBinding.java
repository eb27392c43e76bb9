/*
 * Gives typed access to the wheel_date_choose_dialog layout: a RoundLinearLayout root, cancel and
 * confirm check boxes, and a WheelDatePicker. Either inflate overload inflates the layout and
 * forwards the root to bind, which fetches the children by id one after another. It builds the
 * binding only when all three exist. Any absent child stops the sequence and is reported through a
 * NullPointerException, so callers never get a partly filled binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.page.widget.wheelPicker.widget.WheelDatePicker;

public final class WheelDateChooseDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final CheckBox confirm;

  @NonNull
  public final WheelDatePicker datePicker;

  private WheelDateChooseDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull CheckBox cancel, @NonNull CheckBox confirm, @NonNull WheelDatePicker datePicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDateChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDateChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root rather than parent, which is what bind
    // needs; the addView below does the attaching.
    View root = inflater.inflate(R.layout.wheel_date_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDateChooseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cancel;
      CheckBox cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      CheckBox confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // Assigning the generic result inserts a cast, so a view with this id but another class
      // throws ClassCastException here, before the null check is reached.
      WheelDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      return new WheelDateChooseDialogBinding((RoundLinearLayout) rootView, cancel, confirm,
          datePicker);
    }
    // id still holds the lookup that failed; getResourceName turns it into package:type/entry text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
