/*
 * Binds family_honor_item_view. inflate builds the LinearLayout-rooted tree, and bind looks up
 * seven required children by ID, keeping them in final fields. The IDs and field names match the
 * detail layout's binding, but image is a RoundedImageView here rather than a PhotoView. Each
 * binding therefore needs the view class of its own layout. The first missing ID stops bind with
 * an exception naming it.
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

/**
 * A view binding class for the layout family_honor_item_view.xml.
 */
public final class FamilyHonorItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView happenDate;

  /**
   * Declared as RoundedImageView. A view with this ID of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView publishUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView visitUser;

  private FamilyHonorItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView createDate, @NonNull TextView happenDate, @NonNull RoundedImageView image,
      @NonNull TextView publishUser, @NonNull TextView title, @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.content = content;
    this.createDate = createDate;
    this.happenDate = happenDate;
    this.image = image;
    this.publishUser = publishUser;
    this.title = title;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyHonorItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyHonorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only affects layout params. The root is attached below through addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.family_honor_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyHonorItemViewBinding bind(@NonNull View rootView) {
    // The last ID attempted, read after the block to name the missing view.
    int id;
    // Any null lookup breaks to the throw, so later IDs are never checked once one is missing.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.happenDate;
      TextView happenDate = ViewBindings.findChildViewById(rootView, id);
      if (happenDate == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.publishUser;
      TextView publishUser = ViewBindings.findChildViewById(rootView, id);
      if (publishUser == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup, so getting past it means all seven children were found.
      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every lookup has passed.
      return new FamilyHonorItemViewBinding((LinearLayout) rootView, content, createDate,
          happenDate, image, publishUser, title, visitUser);
    }
    // For example, a layout without the happenDate view yields a message ending in id/happenDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
