/*
 * Binds the views of one collected-activity row, whose LinearLayout root holds a cancel-collect
 * text, a rounded image, a price and a title. Both inflate methods end in bind, and a caller can
 * also call bind directly on a view it already has. bind resolves each child by id and returns a
 * holder whose public fields point at those views.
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

public final class CollectionActivitiesItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private CollectionActivitiesItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelCollect, @NonNull RoundedImageView image,
      @NonNull LinearLayout itemView, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelCollect = cancelCollect;
    this.image = image;
    this.itemView = itemView;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionActivitiesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionActivitiesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so a true attachToParent needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.collection_activities_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionActivitiesItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Ids are checked in field order, so the error names the first one that is absent: if both
    // price and title are missing, the message names price.
    missingId: {
      id = R.id.cancelCollect;
      TextView cancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // itemView is the root itself rather than a child lookup, so itemView and getRoot() are the
      // same object. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CollectionActivitiesItemViewBinding((LinearLayout) rootView, cancelCollect, image,
          itemView, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
