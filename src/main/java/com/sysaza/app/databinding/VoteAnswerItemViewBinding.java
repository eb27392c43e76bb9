/*
 * Gives typed access to the views of the vote_answer_item_view layout: a check image and two text
 * views, plus the RoundLinearLayout root. The inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by id and then returns a filled instance, or throws a
 * NullPointerException naming the first id it could not find. Instances come only from bind, so
 * every public field is set once and is never null.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class VoteAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView voteNumber;

  private VoteAnswerItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView checkbox, @NonNull RoundLinearLayout itemView,
      @NonNull TextView optionName, @NonNull TextView voteNumber) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemView = itemView;
    this.optionName = optionName;
    this.voteNumber = voteNumber;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // layout_* attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives that root. Passing parent still lets the root take layout params
    // from it. When attachToParent is true, parent must not be null, or the addView call throws.
    View root = inflater.inflate(R.layout.vote_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteAnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // If the layout root is not a RoundLinearLayout, this throws ClassCastException, not the
      // missing-view exception.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.optionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.voteNumber;
      TextView voteNumber = ViewBindings.findChildViewById(rootView, id);
      if (voteNumber == null) {
        break missingId;
      }

      return new VoteAnswerItemViewBinding((RoundLinearLayout) rootView, checkbox, itemView,
          optionName, voteNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
