/*
 * Binds the family_plant_publish_activity layout, whose root is a NestedScrollView rather than a
 * LinearLayout, so getRoot and the final cast in bind use that type. The layout supplies two
 * EditText fields, four TextViews and two LinearLayout containers, all found by ID beneath the
 * root. Inflation through either overload ends in bind, which checks the eight IDs in a fixed
 * order and raises an exception naming the first one absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyPlantPublishActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * content and remark are EditText, a subclass of TextView; a plain TextView with either ID fails
   * the cast in bind with ClassCastException.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView remarkLength;

  @NonNull
  public final TextView visitUser;

  @NonNull
  public final LinearLayout visitUserView;

  private FamilyPlantPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText content, @NonNull TextView contentLength, @NonNull TextView date,
      @NonNull LinearLayout dateView, @NonNull EditText remark, @NonNull TextView remarkLength,
      @NonNull TextView visitUser, @NonNull LinearLayout visitUserView) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
    this.date = date;
    this.dateView = dateView;
    this.remark = remark;
    this.remarkLength = remarkLength;
    this.visitUser = visitUser;
    this.visitUserView = visitUserView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPlantPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot to a container or pass
    // it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPlantPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the NestedScrollView itself; with true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.family_plant_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPlantPublishActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateView;
      LinearLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remarkLength;
      TextView remarkLength = ViewBindings.findChildViewById(rootView, id);
      if (remarkLength == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      id = R.id.visitUserView;
      LinearLayout visitUserView = ViewBindings.findChildViewById(rootView, id);
      if (visitUserView == null) {
        break missingId;
      }

      // A ClassCastException for a wrong root type shows up only here, after all eight child
      // lookups have succeeded.
      return new FamilyPlantPublishActivityBinding((NestedScrollView) rootView, content,
          contentLength, date, dateView, remark, remarkLength, visitUser, visitUserView);
    }
    // getResources on rootView is used only on this failure path, to turn the integer ID into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
