/*
 * Binds the view_wheel_date_time_picker layout to final fields: a LinearLayout root holding six
 * WheelPickers for year through second, plus a second_colon TextView. Both inflate overloads
 * funnel into bind, which resolves the seven children by id and then calls the private
 * constructor, so a partly matching layout never yields a binding. getRoot hands back the
 * LinearLayout, and the fields give direct access to each wheel.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.wheelPicker.WheelPicker;

public final class ViewWheelDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelPicker dayPicker;

  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final WheelPicker minutePicker;

  @NonNull
  public final WheelPicker monthPicker;

  /**
   * The only TextView child; every other child is a WheelPicker.
   */
  @NonNull
  public final TextView secondColon;

  @NonNull
  public final WheelPicker secondPicker;

  @NonNull
  public final WheelPicker yearPicker;

  private ViewWheelDateTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelPicker dayPicker, @NonNull WheelPicker hourPicker,
      @NonNull WheelPicker minutePicker, @NonNull WheelPicker monthPicker,
      @NonNull TextView secondColon, @NonNull WheelPicker secondPicker,
      @NonNull WheelPicker yearPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monthPicker = monthPicker;
    this.secondColon = secondColon;
    this.secondPicker = secondPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheelDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWheelDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Passing true would make inflate return the parent,
    // and bind's LinearLayout cast and child search would then act on the wrong view.
    View root = inflater.inflate(R.layout.view_wheel_date_time_picker, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWheelDateTimePickerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      // Children are fetched in id order (day, hour, minute, month, second_colon, second, year),
      // not calendar order, and the first miss ends the search.
      id = R.id.day_picker;
      WheelPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      WheelPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      WheelPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.month_picker;
      WheelPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.second_colon;
      TextView secondColon = ViewBindings.findChildViewById(rootView, id);
      if (secondColon == null) {
        break missingId;
      }

      id = R.id.second_picker;
      WheelPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.year_picker;
      WheelPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Constructor arguments follow the same id order, and six of the seven are WheelPickers, so
      // misplacing two would compile but swap the wheels.
      return new ViewWheelDateTimePickerBinding((LinearLayout) rootView, dayPicker, hourPicker,
          minutePicker, monthPicker, secondColon, secondPicker, yearPicker);
    }
    // Example: with every child but hour_picker present, the search breaks after day_picker
    // succeeds, so id holds R.id.hour_picker for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
