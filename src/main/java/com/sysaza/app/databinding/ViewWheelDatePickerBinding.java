/*
 * Binds the view_wheel_date_picker layout, a LinearLayout root with year, month and day
 * WheelPickers and a TextView with id day_line, to typed fields. inflate builds the tree and
 * forwards the root to bind. bind finds each child by its snake_case id, stores it in the matching
 * camelCase field, and constructs the binding only after all four are found.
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

public final class ViewWheelDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayLine;

  /**
   * WheelPicker comes from the app's widget package. bind receives it through the generic lookup,
   * so a view of another type under day_picker fails with ClassCastException.
   */
  @NonNull
  public final WheelPicker dayPicker;

  @NonNull
  public final WheelPicker monthPicker;

  @NonNull
  public final WheelPicker yearPicker;

  private ViewWheelDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView dayLine,
      @NonNull WheelPicker dayPicker, @NonNull WheelPicker monthPicker,
      @NonNull WheelPicker yearPicker) {
    this.rootView = rootView;
    this.dayLine = dayLine;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes LayoutParams only; attaching is done below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_wheel_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWheelDatePickerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup order here (dayLine, dayPicker, monthPicker, yearPicker) decides which id a
      // failure reports when several children are missing.
      id = R.id.day_line;
      TextView dayLine = ViewBindings.findChildViewById(rootView, id);
      if (dayLine == null) {
        break missingId;
      }

      id = R.id.day_picker;
      WheelPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.month_picker;
      WheelPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.year_picker;
      WheelPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The constructor's argument order follows the lookup order, not year-month-day.
      return new ViewWheelDatePickerBinding((LinearLayout) rootView, dayLine, dayPicker,
          monthPicker, yearPicker);
    }
    // Example: if month_picker and year_picker are both absent, id stops at R.id.month_picker and
    // only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
