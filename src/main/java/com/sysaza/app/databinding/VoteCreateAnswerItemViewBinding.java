/*
 * Binds the vote_create_answer_item_view layout, a LinearLayout holding a rounded image and an
 * option name text. inflate creates the tree and passes its root to bind. bind requires both
 * children and exposes the root twice, as getRoot() and as itemView. A missing child ends in a
 * NullPointerException that names its id.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class VoteCreateAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * This is the layout root itself, not a child. It is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView optionName;

  private VoteCreateAnswerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView image, @NonNull LinearLayout itemView,
      @NonNull TextView optionName) {
    this.rootView = rootView;
    this.image = image;
    this.itemView = itemView;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteCreateAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteCreateAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the LinearLayout root. Attaching happens
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.vote_create_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteCreateAnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after the image
      // lookup has already passed.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.optionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // The same root reference fills both the rootView slot and the itemView slot.
      return new VoteCreateAnswerItemViewBinding((LinearLayout) rootView, image, itemView,
          optionName);
    }
    // e.g. "com.sysaza.app:id/image" when the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
