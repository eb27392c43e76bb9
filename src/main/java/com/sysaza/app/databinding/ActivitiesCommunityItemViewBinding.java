/*
 * Binds the activities_community_item_view layout, holding the root LinearLayout, an image
 * RoundedImageView and entryFee and title TextViews. inflate creates the root detached, optionally
 * adds it to a parent, and passes it to bind. bind returns a binding only when all three children
 * are found.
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

public final class ActivitiesCommunityItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  private ActivitiesCommunityItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView entryFee, @NonNull RoundedImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.entryFee = entryFee;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesCommunityItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesCommunityItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent needs a non-null parent, which then receives
    // the root before binding.
    View root = inflater.inflate(R.layout.activities_community_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesCommunityItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Checked in the order entryFee, image, title; the first one absent sets id and breaks out, so
    // the exception names that single view even if later ones are missing too.
    missingId: {
      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, which is why every field can be marked
      // non-null.
      return new ActivitiesCommunityItemViewBinding((LinearLayout) rootView, entryFee, image,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
