/*
 * Binds the activities_operate_poppup layout, a root LinearLayout holding myActivities and publish
 * TextViews. inflate creates the root detached and optionally adds it to a parent. bind then looks
 * up both ids and throws a NullPointerException naming the first one absent.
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

public final class ActivitiesOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myActivities;

  @NonNull
  public final TextView publish;

  private ActivitiesOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myActivities, @NonNull TextView publish) {
    this.rootView = rootView;
    this.myActivities = myActivities;
    this.publish = publish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the new root is what gets bound; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activities_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesOperatePoppupBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // myActivities is checked before publish, so if both are missing the exception names
    // myActivities.
    missingId: {
      id = R.id.myActivities;
      TextView myActivities = ViewBindings.findChildViewById(rootView, id);
      if (myActivities == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivitiesOperatePoppupBinding((LinearLayout) rootView, myActivities, publish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
