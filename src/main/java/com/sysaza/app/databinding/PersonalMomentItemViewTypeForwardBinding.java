/*
 * Inflates personal_moment_item_view_type_forward, or wraps a view already inflated from it, and
 * looks up fourteen required child views by id. It holds them in final fields beside the
 * LinearLayout root. Eleven of those ids are the same set the normal item binding below looks up;
 * forwardContent, forwardImage and forwardTitle appear only here. As in the other bindings, both
 * inflate overloads funnel into bind, the sole caller of the private constructor. bind throws on
 * the first id it cannot find.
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

public final class PersonalMomentItemViewTypeForwardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not the itemView field below.
   */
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
  public final LinearLayout forwardContent;

  @NonNull
  public final ImageView forwardImage;

  @NonNull
  public final TextView forwardTitle;

  /**
   * A separate view found by id beneath the root, so it is not the same object getRoot returns.
   */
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
   * Arguments are ordered by id name and must match the call in bind. Runs of same-typed
   * parameters, such as the LinearLayouts and TextViews, mean a swapped pair would still compile.
   */
  private PersonalMomentItemViewTypeForwardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentNumber, @NonNull LinearLayout commentView, @NonNull TextView content,
      @NonNull RelativeLayout dateView, @NonNull TextView day, @NonNull LinearLayout forwardContent,
      @NonNull ImageView forwardImage, @NonNull TextView forwardTitle,
      @NonNull LinearLayout itemView, @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
      @NonNull LinearLayout likeView, @NonNull TextView month, @NonNull ImageView visitType) {
    this.rootView = rootView;
    this.commentNumber = commentNumber;
    this.commentView = commentView;
    this.content = content;
    this.dateView = dateView;
    this.day = day;
    this.forwardContent = forwardContent;
    this.forwardImage = forwardImage;
    this.forwardTitle = forwardTitle;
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
  public static PersonalMomentItemViewTypeForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are produced from the root's layout_ attributes;
    // whoever adds the root later must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMomentItemViewTypeForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches with addView afterwards, so a parent is required
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.personal_moment_item_view_type_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMomentItemViewTypeForwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out with id still naming the failed lookup. For example, if
    // forwardImage is absent, id is R.id.forwardImage, and forwardTitle through visitType are
    // never searched.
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

      // Start of the three forward-only lookups. Every other id in this block is also checked by
      // the normal item binding, in the same relative order.
      id = R.id.forwardContent;
      LinearLayout forwardContent = ViewBindings.findChildViewById(rootView, id);
      if (forwardContent == null) {
        break missingId;
      }

      id = R.id.forwardImage;
      ImageView forwardImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardImage == null) {
        break missingId;
      }

      id = R.id.forwardTitle;
      TextView forwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (forwardTitle == null) {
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

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      // All fourteen fields are non-null by this point.
      return new PersonalMomentItemViewTypeForwardBinding((LinearLayout) rootView, commentNumber,
          commentView, content, dateView, day, forwardContent, forwardImage, forwardTitle, itemView,
          likeIcon, likeNumber, likeView, month, visitType);
    }
    // getResourceName converts the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
