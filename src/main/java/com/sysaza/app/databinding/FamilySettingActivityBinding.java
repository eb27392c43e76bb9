/*
 * Holds typed references to the views of the family settings layout, so callers can reach them
 * without repeated lookups. Control enters through an inflate method, which builds the tree from
 * R.layout.family_setting_activity and hands its root to bind; bind can also be called on a tree
 * inflated elsewhere. bind looks up fifteen ids in a fixed order, stops at the first one that is
 * absent and throws, and otherwise passes every view to the private constructor. The fields are
 * final, so a binding always points at the views it was built with.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FamilySettingActivityBinding implements ViewBinding {
  /**
   * The root is kept as the NestedScrollView that bind casts it to, so the layout's outermost
   * element must be one, or bind throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView avatarToRight;

  @NonNull
  public final LinearLayout avatarView;

  @NonNull
  public final TextView disbandFamily;

  @NonNull
  public final RoundedImageView familyAvatar;

  @NonNull
  public final LinearLayout familyAvatarView;

  @NonNull
  public final LinearLayout familyMember;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final ImageView familyNameToRight;

  @NonNull
  public final LinearLayout familyNameView;

  @NonNull
  public final TextView familyNumber;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View familyPropertyLine;

  @NonNull
  public final LinearLayout familyPropertyView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FamilySettingActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView avatarToRight,
      @NonNull LinearLayout avatarView, @NonNull TextView disbandFamily,
      @NonNull RoundedImageView familyAvatar, @NonNull LinearLayout familyAvatarView,
      @NonNull LinearLayout familyMember, @NonNull TextView familyName,
      @NonNull ImageView familyNameToRight, @NonNull LinearLayout familyNameView,
      @NonNull TextView familyNumber, @NonNull View familyPropertyLine,
      @NonNull LinearLayout familyPropertyView, @NonNull TextView name,
      @NonNull LinearLayout nameView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarToRight = avatarToRight;
    this.avatarView = avatarView;
    this.disbandFamily = disbandFamily;
    this.familyAvatar = familyAvatar;
    this.familyAvatarView = familyAvatarView;
    this.familyMember = familyMember;
    this.familyName = familyName;
    this.familyNameToRight = familyNameToRight;
    this.familyNameView = familyNameView;
    this.familyNumber = familyNumber;
    this.familyPropertyLine = familyPropertyLine;
    this.familyPropertyView = familyPropertyView;
    this.name = name;
    this.nameView = nameView;
  }

  /**
   * Narrows ViewBinding's getRoot to NestedScrollView, so callers need no cast to use scroll-view
   * methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets LayoutInflater build the root's layout params from it
    // without adding the view; attaching is left to the next step.
    View root = inflater.inflate(R.layout.family_setting_activity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of a tree holding every required id, since each lookup searches only
   * beneath it.
   */
  @NonNull
  public static FamilySettingActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early exit from the block it still holds the id that
    // failed.
    int id;
    // Each break skips the return and falls to the error path below; for example, if avatar is
    // found but avatarToRight is not, id is R.id.avatarToRight at the jump and only that name is
    // reported.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarToRight;
      ImageView avatarToRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarToRight == null) {
        break missingId;
      }

      id = R.id.avatarView;
      LinearLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.disbandFamily;
      TextView disbandFamily = ViewBindings.findChildViewById(rootView, id);
      if (disbandFamily == null) {
        break missingId;
      }

      id = R.id.familyAvatar;
      RoundedImageView familyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatar == null) {
        break missingId;
      }

      id = R.id.familyAvatarView;
      LinearLayout familyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatarView == null) {
        break missingId;
      }

      id = R.id.familyMember;
      LinearLayout familyMember = ViewBindings.findChildViewById(rootView, id);
      if (familyMember == null) {
        break missingId;
      }

      id = R.id.familyName;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.familyNameToRight;
      ImageView familyNameToRight = ViewBindings.findChildViewById(rootView, id);
      if (familyNameToRight == null) {
        break missingId;
      }

      id = R.id.familyNameView;
      LinearLayout familyNameView = ViewBindings.findChildViewById(rootView, id);
      if (familyNameView == null) {
        break missingId;
      }

      id = R.id.familyNumber;
      TextView familyNumber = ViewBindings.findChildViewById(rootView, id);
      if (familyNumber == null) {
        break missingId;
      }

      id = R.id.familyPropertyLine;
      View familyPropertyLine = ViewBindings.findChildViewById(rootView, id);
      if (familyPropertyLine == null) {
        break missingId;
      }

      id = R.id.familyPropertyView;
      LinearLayout familyPropertyView = ViewBindings.findChildViewById(rootView, id);
      if (familyPropertyView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameView;
      LinearLayout nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, which keeps the @NonNull fields
      // truthful.
      return new FamilySettingActivityBinding((NestedScrollView) rootView, avatar, avatarToRight,
          avatarView, disbandFamily, familyAvatar, familyAvatarView, familyMember, familyName,
          familyNameToRight, familyNameView, familyNumber, familyPropertyLine, familyPropertyView,
          name, nameView);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form, such
    // as one ending in id/nameView when nameView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time rather than later, when a null
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
