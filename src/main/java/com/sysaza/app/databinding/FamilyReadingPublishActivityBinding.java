/*
 * Holds references to the fourteen child views of the family_reading_publish_activity layout,
 * whose root is a NestedScrollView. A caller inflates through one of the inflate overloads, or
 * passes an existing tree to bind, then works with the public fields, which include three EditText
 * inputs. bind checks each child in turn and constructs the object only after all of them resolve.
 * A missing child ends the process with a NullPointerException that carries the child's resource
 * name.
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
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

public final class FamilyReadingPublishActivityBinding implements ViewBinding {
  /**
   * The same instance that bind received, cast to NestedScrollView; getRoot hands it back to
   * whoever attaches the tree.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SquareRelativeLayout addImage;

  @NonNull
  public final TextView classify;

  @NonNull
  public final LinearLayout classifyView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final SquareRelativeLayout imageView;

  @NonNull
  public final EditText readingLength;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleLength;

  @NonNull
  public final TextView visitUser;

  @NonNull
  public final LinearLayout visitUserView;

  /**
   * Only bind calls this private constructor, so no field can hold null once an instance exists.
   */
  private FamilyReadingPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull SquareRelativeLayout addImage, @NonNull TextView classify,
      @NonNull LinearLayout classifyView, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull ImageView delete,
      @NonNull RoundedImageView image, @NonNull SquareRelativeLayout imageView,
      @NonNull EditText readingLength, @NonNull EditText title, @NonNull TextView titleLength,
      @NonNull TextView visitUser, @NonNull LinearLayout visitUserView) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.classify = classify;
    this.classifyView = classifyView;
    this.content = content;
    this.contentLength = contentLength;
    this.delete = delete;
    this.image = image;
    this.imageView = imageView;
    this.readingLength = readingLength;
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

  @NonNull
  public static FamilyReadingPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which suits a root that the caller will set
    // as content or add elsewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyReadingPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. With attachment requested,
    // inflate would return parent instead of the layout root, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.family_reading_publish_activity, parent, false);
    if (attachToParent) {
      // Adding the view here makes attachToParent honoured without changing what bind receives; a
      // null parent with true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyReadingPublishActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addImage;
      // Each of the thirteen lookups below follows the same pattern: assign id first, then search,
      // so id always names the child being sought when a break occurs.
      SquareRelativeLayout addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.classifyView;
      LinearLayout classifyView = ViewBindings.findChildViewById(rootView, id);
      if (classifyView == null) {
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

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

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

      id = R.id.readingLength;
      EditText readingLength = ViewBindings.findChildViewById(rootView, id);
      if (readingLength == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a NestedScrollView; a bind call on a tree with another
      // root type throws ClassCastException after all lookups succeed.
      return new FamilyReadingPublishActivityBinding((NestedScrollView) rootView, addImage, classify,
          classifyView, content, contentLength, delete, image, imageView, readingLength, title,
          titleLength, visitUser, visitUserView);
    }
    // Reached only through a break. For example, if addImage through contentLength resolve but
    // delete does not, id is R.id.delete, and the thrown message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
