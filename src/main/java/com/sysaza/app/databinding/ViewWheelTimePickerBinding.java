/*
 * Binds the view_wheel_time_picker layout, a LinearLayout root holding hour, minute and second
 * WheelPickers and a second_colon TextView. It uses the same R.id constants as the date-time
 * picker binding above, but searches only its own four children. inflate forwards to bind, which
 * builds the binding once all four are present.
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

public final class ViewWheelTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fetched through the generic lookup, so a view with id hour_picker that is not a WheelPicker
   * throws ClassCastException in bind.
   */
  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final WheelPicker minutePicker;

  @NonNull
  public final TextView secondColon;

  @NonNull
  public final WheelPicker secondPicker;

  private ViewWheelTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelPicker hourPicker, @NonNull WheelPicker minutePicker,
      @NonNull TextView secondColon, @NonNull WheelPicker secondPicker) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondColon = secondColon;
    this.secondPicker = secondPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheelTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWheelTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; the returned view stays the layout root, so bind can
    // search beneath it.
    View root = inflater.inflate(R.layout.view_wheel_time_picker, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWheelTimePickerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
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

      // Reached only when all four lookups return non-null; a root that is not a LinearLayout
      // fails the cast.
      return new ViewWheelTimePickerBinding((LinearLayout) rootView, hourPicker, minutePicker,
          secondColon, secondPicker);
    }
    // Example: a layout without second_colon passes hour_picker and minute_picker, then breaks
    // with id equal to R.id.second_colon, which getResourceName turns into the entry named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
