/*
 * Wraps choose_community_member_activity, a LinearLayout root with a RecyclerView list and an
 * EditText keyword field, in a typed holder. The inflate methods inflate the layout, optionally
 * attach it to a parent, and pass the root to bind. bind finds the list first and then the text
 * field, throwing on the first one missing.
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

public final class ChooseCommunityMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView communityMemberRv;

  @NonNull
  public final EditText keyword;

  private ChooseCommunityMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView communityMemberRv, @NonNull EditText keyword) {
    this.rootView = rootView;
    this.communityMemberRv = communityMemberRv;
    this.keyword = keyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCommunityMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCommunityMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves attaching to the addView below, which must not run
    // with a null parent.
    View root = inflater.inflate(R.layout.choose_community_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCommunityMemberActivityBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // communityMemberRv is checked before keyword. If both are missing, only communityMemberRv is
    // reported, because the block is left at the first null.
    missingId: {
      id = R.id.communityMemberRv;
      RecyclerView communityMemberRv = ViewBindings.findChildViewById(rootView, id);
      if (communityMemberRv == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Both child views are known to be non-null at this
      // point.
      return new ChooseCommunityMemberActivityBinding((LinearLayout) rootView, communityMemberRv,
          keyword);
    }
    // id still holds the ID of the first view that was not found. getResourceName makes the
    // exception show its name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
