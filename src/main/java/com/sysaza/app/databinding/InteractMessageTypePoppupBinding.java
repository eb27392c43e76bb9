/*
 * Binds the interact_message_type_poppup layout, a LinearLayout of four TextViews: allType, type1,
 * type2 and type13. bind looks each one up by ID and returns the instance only when all four are
 * present, throwing for the first one missing. inflate is a wrapper that builds the tree and calls
 * bind.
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

public final class InteractMessageTypePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allType;

  @NonNull
  public final TextView type1;

  /**
   * bind checks type13 before type2, so if both are absent the error names type13.
   */
  @NonNull
  public final TextView type13;

  @NonNull
  public final TextView type2;

  private InteractMessageTypePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allType, @NonNull TextView type1, @NonNull TextView type13,
      @NonNull TextView type2) {
    this.rootView = rootView;
    this.allType = allType;
    this.type1 = type1;
    this.type13 = type13;
    this.type2 = type2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractMessageTypePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractMessageTypePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only for layout params during inflation; attaching is a separate
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.interact_message_type_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractMessageTypePoppupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allType;
      TextView allType = ViewBindings.findChildViewById(rootView, id);
      if (allType == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type13;
      TextView type13 = ViewBindings.findChildViewById(rootView, id);
      if (type13 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout rather than looked up, so a root view of another
      // type throws ClassCastException here, after all four lookups have passed.
      return new InteractMessageTypePoppupBinding((LinearLayout) rootView, allType, type1, type13,
          type2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
