/*
 * Binds the friend_apply_item_view layout: a LinearLayout root with eight required children,
 * including two CheckBoxes, the app's RoundedImageView and a nested LinearLayout. inflate creates
 * the tree and passes its root to bind, which finds each id in turn before invoking the private
 * constructor; the resulting fields are final and never reassigned.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FriendApplyItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agree;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * content is a LinearLayout distinct from the root; both share the type, but only this one is
   * found by id beneath the root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView delete;

  @NonNull
  public final CheckBox disagree;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView status;

  private FriendApplyItemViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agree,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout content, @NonNull TextView date,
      @NonNull TextView delete, @NonNull CheckBox disagree, @NonNull TextView nickname,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.agree = agree;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.delete = delete;
    this.disagree = disagree;
    this.nickname = nickname;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendApplyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendApplyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attach is false; parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.friend_apply_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendApplyItemViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Eight lookups run in alphabetical id order from agree through status; if avatar is absent,
    // id is R.id.avatar at the break and the later six ids are not searched.
    missingId: {
      id = R.id.agree;
      CheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.disagree;
      CheckBox disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Every local passed here is non-null, which is what lets the fields carry @NonNull.
      return new FriendApplyItemViewBinding((LinearLayout) rootView, agree, avatar, content, date,
          delete, disagree, nickname, status);
    }
    // Resolves the failing numeric id to its name so the message ends in id/avatar rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
