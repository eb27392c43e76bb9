/*
 * Collects typed references to the views of the family_member_item_view layout, and one of those
 * references is the LinearLayout root itself. Inflation through either inflate overload ends in
 * bind, which resolves five children by ID and throws an exception naming the first one that is
 * absent. The avatar and isCanViewProperty fields use the app's RoundedImageView and SwitchButton
 * classes, so the layout must declare those types for the lookups to succeed.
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
import com.sysaza.app.page.widget.switchButton.SwitchButton;

public final class FamilyMemberItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final SwitchButton isCanViewProperty;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  private FamilyMemberItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView createDate, @NonNull ImageView delete,
      @NonNull SwitchButton isCanViewProperty, @NonNull LinearLayout itemView,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createDate = createDate;
    this.delete = delete;
    this.isCanViewProperty = isCanViewProperty;
    this.itemView = itemView;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_member_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic over its result type, so a view with this ID but of another
      // class fails the implicit cast with ClassCastException instead of taking the missing-ID
      // path.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.isCanViewProperty;
      SwitchButton isCanViewProperty = ViewBindings.findChildViewById(rootView, id);
      if (isCanViewProperty == null) {
        break missingId;
      }

      // itemView is not looked up by ID because it is the root itself, so itemView and getRoot
      // return the same object, and this step can never send control to the missing-ID path.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The root is cast a second time here; the identical cast above already succeeded, so this
      // one cannot fail.
      return new FamilyMemberItemViewBinding((LinearLayout) rootView, avatar, createDate, delete,
          isCanViewProperty, itemView, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
