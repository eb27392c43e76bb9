/*
 * Gives typed access to five required views of the family_create_member_activity layout under a
 * LinearLayout root. inflate creates the tree and passes it to bind, which looks up the views by
 * ID in declaration order. It then builds the binding through the private constructor, or throws
 * naming the first ID absent.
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

public final class FamilyCreateMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's RoundedImageView; bind casts the view found under R.id.avatar to this
   * class, so a plain ImageView with that ID would throw a ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout avatarView;

  @NonNull
  public final LinearLayout nameView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView save;

  private FamilyCreateMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout avatarView,
      @NonNull LinearLayout nameView, @NonNull TextView nickname, @NonNull TextView save) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.nickname = nickname;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCreateMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCreateMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is attached only by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.family_create_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCreateMemberActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check records its ID in id before the lookup, so leaving the block early keeps track of
    // which view was not found.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      LinearLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameView;
      LinearLayout nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new FamilyCreateMemberActivityBinding((LinearLayout) rootView, avatar, avatarView,
          nameView, nickname, save);
    }
    // Example: if avatar exists but avatarView does not, the second check breaks with id =
    // R.id.avatarView, and getResourceName gives its full package:id/avatarView name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
