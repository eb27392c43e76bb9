/*
 * Inflates personal_moment_item_view_type_normal, or wraps a view already inflated from it, and
 * looks up thirteen required child views by id. It holds them in final fields with the
 * LinearLayout root. It shares eleven ids with the forward item binding above and replaces that
 * binding's three forward views with imageNumber and imageView. imageView must be the project's
 * MomentImageView. bind is the only path to the private constructor and throws on the first id it
 * cannot find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.MomentImageView;

public final class PersonalMomentItemViewTypeNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout dateView;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView imageNumber;

  /**
   * Typed as MomentImageView, so the layout's view with this id must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final MomentImageView imageView;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNumber;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final TextView month;

  @NonNull
  public final ImageView visitType;

  /**
   * Parameter order follows the sorted id names and must stay in step with the call in bind.
   * Adjacent same-typed parameters would let a swap compile unnoticed.
   */
  private PersonalMomentItemViewTypeNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentNumber, @NonNull LinearLayout commentView, @NonNull TextView content,
      @NonNull RelativeLayout dateView, @NonNull TextView day, @NonNull TextView imageNumber,
      @NonNull MomentImageView imageView, @NonNull LinearLayout itemView, @NonNull ImageView likeIcon,
      @NonNull TextView likeNumber, @NonNull LinearLayout likeView, @NonNull TextView month,
      @NonNull ImageView visitType) {
    this.rootView = rootView;
    this.commentNumber = commentNumber;
    this.commentView = commentView;
    this.content = content;
    this.dateView = dateView;
    this.day = day;
    this.imageNumber = imageNumber;
    this.imageView = imageView;
    this.itemView = itemView;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.month = month;
    this.visitType = visitType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMomentItemViewTypeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMomentItemViewTypeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds through addView only when asked, so parent may be null
    // only if attachToParent is false.
    View root = inflater.inflate(R.layout.personal_moment_item_view_type_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMomentItemViewTypeNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null breaks out with id set to that lookup. For example, with imageNumber missing,
    // the message names R.id.imageNumber and imageView onward is skipped.
    missingId: {
      id = R.id.commentNumber;
      TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
      if (commentNumber == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateView;
      RelativeLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // These two lookups stand where the forward binding checks forwardContent, forwardImage and
      // forwardTitle; the ids around them are the same in both bindings.
      id = R.id.imageNumber;
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The inferred return type casts the found view to MomentImageView. A plain ImageView with
      // this id throws ClassCastException instead of reaching the null check.
      MomentImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemView;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeNumber;
      TextView likeNumber = ViewBindings.findChildViewById(rootView, id);
      if (likeNumber == null) {
        break missingId;
      }

      id = R.id.likeView;
      LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.visitType;
      ImageView visitType = ViewBindings.findChildViewById(rootView, id);
      if (visitType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; all thirteen children are non-null by this point.
      return new PersonalMomentItemViewTypeNormalBinding((LinearLayout) rootView, commentNumber,
          commentView, content, dateView, day, imageNumber, imageView, itemView, likeIcon,
          likeNumber, likeView, month, visitType);
    }
    // Turns the int id into its package:type/entry resource name so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
