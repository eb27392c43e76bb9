/*
 * Binds family_honor_publish_activity, whose root is a NestedScrollView. inflate creates the tree,
 * and bind resolves twelve required children by ID into final fields. These include two EditText
 * inputs (title and content), their companion TextViews titleLength and contentLength, the image
 * views, and the date and visitUser rows. Lookups run in alphabetical field order, and the first
 * missing ID aborts bind with a NullPointerException naming that ID, so a returned binding never
 * holds a null view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

/**
 * A view binding class for the layout family_honor_publish_activity.xml.
 */
public final class FamilyHonorPublishActivityBinding implements ViewBinding {
  /**
   * The NestedScrollView root, returned by getRoot; bind casts rootView to this class last.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundRelativeLayout addImage;

  /**
   * An EditText rather than a TextView, so the view with this ID in this layout must accept input.
   * The same ID is typed TextView in the item and detail bindings.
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
  public final ImageView delete;

  @NonNull
  public final RoundedImageView image;

  /**
   * A SquareRelativeLayout with its own ID, separate from the RoundedImageView in image. Both must
   * be present.
   */
  @NonNull
  public final SquareRelativeLayout imageView;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleLength;

  @NonNull
  public final TextView visitUser;

  @NonNull
  public final LinearLayout visitUserView;

  /**
   * Private, so only bind constructs it, after confirming every child argument is non-null.
   */
  private FamilyHonorPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundRelativeLayout addImage, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull TextView date, @NonNull LinearLayout dateView,
      @NonNull ImageView delete, @NonNull RoundedImageView image,
      @NonNull SquareRelativeLayout imageView, @NonNull EditText title,
      @NonNull TextView titleLength, @NonNull TextView visitUser,
      @NonNull LinearLayout visitUserView) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.content = content;
    this.contentLength = contentLength;
    this.date = date;
    this.dateView = dateView;
    this.delete = delete;
    this.image = image;
    this.imageView = imageView;
    this.title = title;
    this.titleLength = titleLength;
    this.visitUser = visitUser;
    this.visitUserView = visitUserView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Single-argument form, with no parent and no attachment.
   */
  @NonNull
  public static FamilyHonorPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyHonorPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater, and the root is added to parent explicitly
    // below. That path requires parent to be non-null.
    View root = inflater.inflate(R.layout.family_honor_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyHonorPublishActivityBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup. After a break it identifies the first missing view.
    int id;
    missingId: {
      id = R.id.addImage;
      RoundRelativeLayout addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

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

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // image and imageView are distinct IDs looked up in turn. A layout that has only one of them
      // fails at the other.
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      SquareRelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The title EditText is found only after the image views, so a layout missing both an image
      // view and title reports the image view.
      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLength;
      TextView titleLength = ViewBindings.findChildViewById(rootView, id);
      if (titleLength == null) {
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

      // Reached only when all twelve views were found. The root cast to NestedScrollView comes
      // last and throws ClassCastException for a different root class.
      return new FamilyHonorPublishActivityBinding((NestedScrollView) rootView, addImage, content,
          contentLength, date, dateView, delete, image, imageView, title, titleLength, visitUser,
          visitUserView);
    }
    // For example, a layout lacking titleLength produces a message ending in id/titleLength.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
