/*
 * Wraps the family_property_header_view layout, a LinearLayout holding minus and plus TextViews,
 * in a binding object. Both inflate overloads funnel into bind, which checks minus and then plus.
 * The binding is constructed only when both are present.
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

public final class FamilyPropertyHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  private FamilyPropertyHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView minus,
      @NonNull TextView plus) {
    this.rootView = rootView;
    this.minus = minus;
    this.plus = plus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have nothing to resolve against, so a
    // caller that adds the view later must give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_property_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyHeaderViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so it always names the view being searched. A missing plus is
      // therefore reported as plus even though minus was found.
      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // Reaching this return means both lookups succeeded, so the @NonNull fields hold real views.
      return new FamilyPropertyHeaderViewBinding((LinearLayout) rootView, minus, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
