/*
 * Binds the vote_create_option_operate_poppup layout, a LinearLayout with two text views for the
 * delete and edit actions. inflate builds the tree and passes its root to bind. bind looks up both
 * ids and either returns the binding or throws a NullPointerException naming the first one it
 * could not find.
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

public final class VoteCreateOptionOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  private VoteCreateOptionOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView edit) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteCreateOptionOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater applies no layout params to the LinearLayout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteCreateOptionOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the value handed to bind is this layout's root and not the parent.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.vote_create_option_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteCreateOptionOperatePoppupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // delete is checked before edit. If both are missing, the message names delete.
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new VoteCreateOptionOperatePoppupBinding((LinearLayout) rootView, delete, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
