/*
 * Binds the family_life_remind_classify_edit_item_view layout, rooted at a LinearLayout, to an
 * ImageView and two TextViews found by id, plus an itemView field that is the root itself. inflate
 * builds the tree and passes the root to bind. bind looks up delete, takes itemView from the root,
 * then looks up momentCount and name before calling the private constructor. A missing child ends
 * bind with a NullPointerException naming its id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyLifeRemindClassifyEditItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView momentCount;

  @NonNull
  public final TextView name;

  private FamilyLifeRemindClassifyEditItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete, @NonNull LinearLayout itemView, @NonNull TextView momentCount,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.delete = delete;
    this.itemView = itemView;
    this.momentCount = momentCount;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLifeRemindClassifyEditItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLifeRemindClassifyEditItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the root is attached through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.family_life_remind_classify_edit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLifeRemindClassifyEditItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Casting the root instead of searching for an id means itemView cannot be missing and is
      // the same object getRoot returns; the cast fails with a ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.momentCount;
      TextView momentCount = ViewBindings.findChildViewById(rootView, id);
      if (momentCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new FamilyLifeRemindClassifyEditItemViewBinding((LinearLayout) rootView, delete,
          itemView, momentCount, name);
    }
    // The itemView step leaves id unchanged, so a failure here always names delete, momentCount or
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
