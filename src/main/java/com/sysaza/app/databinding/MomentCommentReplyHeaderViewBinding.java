/*
 * Wraps a LinearLayout root and eight required descendants, including a RoundedImageView, a
 * RelativeLayout, a LinearLayout, an ImageView and four TextViews. Callers either inflate the
 * layout or pass an existing root to bind. bind resolves each id in declaration order and
 * constructs the binding only when all eight are present; otherwise it throws with the resource
 * name of the first gap. Fields never change after construction.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * Binding for moment_comment_reply_header_view.xml; every field is a required child of the root.
 */
public final class MomentCommentReplyHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNumber;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final TextView nickname;

  private MomentCommentReplyHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView content, @NonNull TextView date,
      @NonNull RelativeLayout headerView, @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
      @NonNull LinearLayout likeView, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.headerView = headerView;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false. The result is unattached, and any layout_
   * attributes on the root are dropped for lack of a parent.
   */
  @NonNull
  public static MomentCommentReplyHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentCommentReplyHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_comment_reply_header_view, parent, false);
    // Done manually rather than through inflate's attachToRoot flag, so that root stays the
    // inflated view. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentCommentReplyHeaderViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Worked case: avatar is found, content returns null, the block exits with id set to
    // R.id.content, and date through nickname are never looked up.
    missingId: {
      id = R.id.avatar;
      // RoundedImageView is the app's own widget type. If the view with this id is of another
      // class, the cast at this assignment throws ClassCastException before any null check.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new MomentCommentReplyHeaderViewBinding((LinearLayout) rootView, avatar, content, date,
          headerView, likeIcon, likeNumber, likeView, nickname);
    }
    // getResourceName returns the package:id/name form of the id, so the exception text identifies
    // the exact id. An id that is not a known resource would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
