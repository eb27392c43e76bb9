/*
 * Binds the vote_option_answer_create_image_item_view layout, a LinearLayout root with an answer
 * EditText, a delete image, a rounded image and a rounded relative layout around it. inflate
 * creates the tree and sends its root to bind. bind looks up all four ids in order and returns the
 * binding only when each is found. Otherwise it throws a NullPointerException naming the first
 * missing id. The fields are fixed at construction and cannot be replaced.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;

public final class VoteOptionAnswerCreateImageItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RoundedImageView image;

  /**
   * Despite the field name, this holds a RoundRelativeLayout and not an ImageView. bind casts it
   * to that type.
   */
  @NonNull
  public final RoundRelativeLayout imageView;

  private VoteOptionAnswerCreateImageItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText answer, @NonNull ImageView delete, @NonNull RoundedImageView image,
      @NonNull RoundRelativeLayout imageView) {
    this.rootView = rootView;
    this.answer = answer;
    this.delete = delete;
    this.image = image;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteOptionAnswerCreateImageItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteOptionAnswerCreateImageItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind works on the LinearLayout root rather than the parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.vote_option_answer_create_image_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteOptionAnswerCreateImageItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // If answer and imageView are both absent, the message names answer, because it is checked
      // first.
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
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
      // The generic lookup casts to RoundRelativeLayout on assignment. Any other view type under
      // this id throws ClassCastException.
      RoundRelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a LinearLayout fails only after every child
      // has been found.
      return new VoteOptionAnswerCreateImageItemViewBinding((LinearLayout) rootView, answer, delete,
          image, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
