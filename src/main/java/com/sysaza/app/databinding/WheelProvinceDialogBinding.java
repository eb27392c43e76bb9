/*
 * Gives typed access to the wheel_province_dialog layout: a RoundLinearLayout root with cancel and
 * confirm check boxes and three WheelPickers for province, city and district. The inflate
 * overloads build the tree and forward its root to bind, which fetches the five children by id. It
 * constructs the binding only when all are present. Fields and constructor follow the alphabetical
 * lookup order rather than a province, city, district order. A missing child becomes a
 * NullPointerException naming its id.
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
import com.sysaza.app.page.widget.wheelPicker.WheelPicker;

public final class WheelProvinceDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final WheelPicker cityPicker;

  @NonNull
  public final CheckBox confirm;

  @NonNull
  public final WheelPicker districtPicker;

  @NonNull
  public final WheelPicker provincePicker;

  /**
   * Private, so bind is the only way in. Arguments follow the alphabetical id order, which puts
   * cityPicker before confirm.
   */
  private WheelProvinceDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull CheckBox cancel, @NonNull WheelPicker cityPicker, @NonNull CheckBox confirm,
      @NonNull WheelPicker districtPicker, @NonNull WheelPicker provincePicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cityPicker = cityPicker;
    this.confirm = confirm;
    this.districtPicker = districtPicker;
    this.provincePicker = provincePicker;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelProvinceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelProvinceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root itself, which bind requires; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.wheel_province_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelProvinceDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go cancel, cityPicker, confirm, districtPicker, provincePicker. If the layout
      // lacked both districtPicker and provincePicker, the block exits with id set to
      // R.id.districtPicker, and only that name is reported.
      id = R.id.cancel;
      CheckBox cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cityPicker;
      WheelPicker cityPicker = ViewBindings.findChildViewById(rootView, id);
      if (cityPicker == null) {
        break missingId;
      }

      id = R.id.confirm;
      CheckBox confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.districtPicker;
      WheelPicker districtPicker = ViewBindings.findChildViewById(rootView, id);
      if (districtPicker == null) {
        break missingId;
      }

      id = R.id.provincePicker;
      WheelPicker provincePicker = ViewBindings.findChildViewById(rootView, id);
      if (provincePicker == null) {
        break missingId;
      }

      return new WheelProvinceDialogBinding((RoundLinearLayout) rootView, cancel, cityPicker,
          confirm, districtPicker, provincePicker);
    }
    // getResourceName gives the package:type/entry name of the failed id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
