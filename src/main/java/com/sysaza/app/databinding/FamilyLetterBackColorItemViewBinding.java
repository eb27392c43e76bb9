/*
 * Binds the family_letter_back_color_item_view layout: a SquareLinearLayout root, plus a
 * RoundRelativeLayout and an ImageView found beneath it by id. inflate creates the tree and hands
 * its root to bind. bind looks up itemView before point and only then builds the instance through
 * the private constructor. If either child is absent, bind throws an exception carrying that
 * child's resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.page.widget.squareview.SquareLinearLayout;

public final class FamilyLetterBackColorItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareLinearLayout rootView;

  @NonNull
  public final RoundRelativeLayout itemView;

  @NonNull
  public final ImageView point;

  private FamilyLetterBackColorItemViewBinding(@NonNull SquareLinearLayout rootView,
      @NonNull RoundRelativeLayout itemView, @NonNull ImageView point) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.point = point;
  }

  @Override
  @NonNull
  public SquareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterBackColorItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterBackColorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the addView below does so at most once.
    View root = inflater.inflate(R.layout.family_letter_back_color_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterBackColorItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // itemView here is looked up by its own id rather than taken from the root.
      id = R.id.itemView;
      RoundRelativeLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      return new FamilyLetterBackColorItemViewBinding((SquareLinearLayout) rootView, itemView,
          point);
    }
    // If itemView was found and point is the one missing, id holds the point id at this step, so
    // the message names point, not itemView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
