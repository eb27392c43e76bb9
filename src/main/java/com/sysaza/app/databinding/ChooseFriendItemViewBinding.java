/*
 * Binds choose_friend_item_view, whose root is a FrameLayout, to an avatar, a checkbox, a nickname
 * and a plain View called disableView. inflate builds the tree and passes it to bind. bind needs
 * all four ids present before it calls the private constructor. A missing view stops the lookups
 * at that id and is reported by resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class ChooseFriendItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView checkbox;

  /**
   * Declared only as View, so a view of any class carrying this id passes the lookup, and no cast
   * to a narrower type is made.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final TextView nickname;

  private ChooseFriendItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView checkbox, @NonNull View disableView,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.disableView = disableView;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFriendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFriendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, with the manual addView below standing in for it, so
    // bind sees the item root itself and not the parent.
    View root = inflater.inflate(R.layout.choose_friend_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFriendItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.disableView;
      // The four lookups run in the order avatar, checkbox, disableView, nickname; the order
      // decides which id is reported when more than one view is missing.
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // This cast needs the layout's top element to be a FrameLayout; the item layouts above use
      // LinearLayout roots, so the bindings cannot be swapped.
      return new ChooseFriendItemViewBinding((FrameLayout) rootView, avatar, checkbox, disableView,
          nickname);
    }
    // id holds the last id tried, which is the missing one, because each break happens right after
    // its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
