/*
 * Binds chat_group_info_footer_view, a LinearLayout root holding a RoundedImageView, two
 * TextViews, an ImageView and a nested LinearLayout. inflate creates the tree and passes its root
 * to bind. bind resolves the five ids in declaration order. It returns a binding with fixed
 * references, or throws naming the first id it could not find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class ChatGroupInfoFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView groupNameToRight;

  @NonNull
  public final LinearLayout groupNameView;

  @NonNull
  public final TextView operateView;

  /**
   * Parameter order must match the argument list built in bind; groupName and operateView share
   * the TextView type, so swapping them would still compile.
   */
  private ChatGroupInfoFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView groupName,
      @NonNull ImageView groupNameToRight, @NonNull LinearLayout groupNameView,
      @NonNull TextView operateView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.groupName = groupName;
    this.groupNameToRight = groupNameToRight;
    this.groupNameView = groupNameView;
    this.operateView = operateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupInfoFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupInfoFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here.
    View root = inflater.inflate(R.layout.chat_group_info_footer_view, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupInfoFooterViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, reported below.
    int id;
    missingId: {
      // Each lookup sets id first; e.g. avatar and groupName present but groupNameToRight absent
      // ends the block with id at R.id.groupNameToRight, so groupNameView and operateView are
      // never checked.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNameToRight;
      ImageView groupNameToRight = ViewBindings.findChildViewById(rootView, id);
      if (groupNameToRight == null) {
        break missingId;
      }

      id = R.id.groupNameView;
      LinearLayout groupNameView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameView == null) {
        break missingId;
      }

      id = R.id.operateView;
      TextView operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ChatGroupInfoFooterViewBinding((LinearLayout) rootView, avatar, groupName,
          groupNameToRight, groupNameView, operateView);
    }
    // Reached only by break; the message carries the full resource name of the one failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
