/*
 * Wraps the choose_friend_activity view tree with typed fields for a RecyclerView, an EditText and
 * a RoundLinearLayout. Inflating and binding are separate steps, so a view that is already
 * inflated can be passed straight to bind. bind checks the three ids in a fixed order, friendRv,
 * keyword, then searchFriend, and stops at the first one that is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ChooseFriendActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView friendRv;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final RoundLinearLayout searchFriend;

  private ChooseFriendActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView friendRv, @NonNull EditText keyword,
      @NonNull RoundLinearLayout searchFriend) {
    this.rootView = rootView;
    this.friendRv = friendRv;
    this.keyword = keyword;
    this.searchFriend = searchFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the inflater is given the
    // parent only for measuring; adding the root to the parent happens just below, and only on
    // request.
    View root = inflater.inflate(R.layout.choose_friend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFriendActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.friendRv;
      RecyclerView friendRv = ViewBindings.findChildViewById(rootView, id);
      if (friendRv == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.searchFriend;
      RoundLinearLayout searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      return new ChooseFriendActivityBinding((LinearLayout) rootView, friendRv, keyword,
          searchFriend);
    }
    // If friendRv and keyword resolve but searchFriend does not, id still holds R.id.searchFriend
    // when the block is left. getResourceName then turns that int into a "package:type/entry"
    // string, so the message ends in id/searchFriend instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
