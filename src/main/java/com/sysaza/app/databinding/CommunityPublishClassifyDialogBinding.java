/*
 * Binds the community_publish_classify_dialog layout: a RoundLinearLayout root holding an
 * ImageView named close and a RecyclerView named communityFunctionRv. inflate builds the tree and
 * passes the root to bind, which finds both children by ID and constructs the binding only if both
 * exist.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class CommunityPublishClassifyDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Shares its field and ID name with the RecyclerView in CommunityFragmentBinding. Each binding
   * looks the view up only under the root it was given.
   */
  @NonNull
  public final RecyclerView communityFunctionRv;

  private CommunityPublishClassifyDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView communityFunctionRv) {
    this.rootView = rootView;
    this.close = close;
    this.communityFunctionRv = communityFunctionRv;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPublishClassifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPublishClassifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. The addView call below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_publish_classify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPublishClassifyDialogBinding bind(@NonNull View rootView) {
    int id;
    // close is looked up first. If it is absent, id stays at R.id.close and the exception names it
    // whether or not communityFunctionRv exists.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.communityFunctionRv;
      RecyclerView communityFunctionRv = ViewBindings.findChildViewById(rootView, id);
      if (communityFunctionRv == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundLinearLayout, or it throws ClassCastException.
      return new CommunityPublishClassifyDialogBinding((RoundLinearLayout) rootView, close,
          communityFunctionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
