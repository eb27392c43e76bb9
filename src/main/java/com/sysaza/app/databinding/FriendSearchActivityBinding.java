/*
 * Binds the friend_search_activity layout: a LinearLayout root with ten required children, among
 * them an EditText, several TextViews and ImageViews, two nested LinearLayouts, a plain View and
 * the app's RoundedImageView. inflate creates the tree and passes its root to bind, which looks up
 * each id in turn and only then calls the private constructor. Every field is final, so one
 * instance gives fixed references into one inflated hierarchy.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FriendSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView chatStatusIcon;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView gender;

  /**
   * itemView and searchFriend are LinearLayouts separate from the root, each found by its own id.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final EditText keyword;

  /**
   * middleLine is typed only as View, so bind accepts any view class at that id.
   */
  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView operate;

  @NonNull
  public final LinearLayout searchFriend;

  private FriendSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView chatStatusIcon,
      @NonNull TextView emptyView, @NonNull ImageView gender, @NonNull LinearLayout itemView,
      @NonNull EditText keyword, @NonNull View middleLine, @NonNull TextView nickname,
      @NonNull TextView operate, @NonNull LinearLayout searchFriend) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatStatusIcon = chatStatusIcon;
    this.emptyView = emptyView;
    this.gender = gender;
    this.itemView = itemView;
    this.keyword = keyword;
    this.middleLine = middleLine;
    this.nickname = nickname;
    this.operate = operate;
    this.searchFriend = searchFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the LinearLayout root; passing parent only supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.friend_search_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSearchActivityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Lookups follow alphabetical id order from avatar to searchFriend; if keyword is missing
    // after five earlier hits, id is R.id.keyword at the break and the remaining four are skipped.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatStatusIcon;
      ImageView chatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusIcon == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.itemView;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.middleLine;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.operate;
      TextView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.searchFriend;
      LinearLayout searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type, after all
      // ten lookups have passed.
      return new FriendSearchActivityBinding((LinearLayout) rootView, avatar, chatStatusIcon,
          emptyView, gender, itemView, keyword, middleLine, nickname, operate, searchFriend);
    }
    // In the keyword case this message ends in id/keyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
