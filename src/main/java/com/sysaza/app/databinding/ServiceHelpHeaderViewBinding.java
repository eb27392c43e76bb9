/*
 * Binds service_help_header_view: a LinearLayout root with two LinearLayouts, phoneView and
 * timeView, and two TextViews, phone and time. Instances come from bind, called directly or
 * through inflate. bind resolves phone, phoneView, time and timeView in that order and throws a
 * NullPointerException naming the first id it cannot find, so every field of a returned instance
 * is non-null.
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

public final class ServiceHelpHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneView;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeView;

  /**
   * Private, so bind is the only way to create an instance; it assigns the references unchanged.
   */
  private ServiceHelpHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView phone,
      @NonNull LinearLayout phoneView, @NonNull TextView time, @NonNull LinearLayout timeView) {
    this.rootView = rootView;
    this.phone = phone;
    this.phoneView = phoneView;
    this.time = time;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceHelpHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceHelpHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching happens in the step below when asked.
    View root = inflater.inflate(R.layout.service_help_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceHelpHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that returned null.
    missingId: {
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneView;
      LinearLayout phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeView;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Constructed only after all four lookups returned non-null views. The cast needs a
      // LinearLayout root.
      return new ServiceHelpHeaderViewBinding((LinearLayout) rootView, phone, phoneView, time,
          timeView);
    }
    // getResourceName converts the recorded id to a name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
