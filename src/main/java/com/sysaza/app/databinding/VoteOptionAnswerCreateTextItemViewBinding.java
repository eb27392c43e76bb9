/*
 * Binds the vote_option_answer_create_text_item_view layout, a LinearLayout root holding an answer
 * EditText and a delete image. inflate builds the tree and passes its root to bind. bind either
 * returns both views or throws a NullPointerException naming the first id not found.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class VoteOptionAnswerCreateTextItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This must be an EditText. A different view type under this id throws ClassCastException when
   * bind assigns it.
   */
  @NonNull
  public final EditText answer;

  @NonNull
  public final ImageView delete;

  private VoteOptionAnswerCreateTextItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText answer, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.answer = answer;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteOptionAnswerCreateTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteOptionAnswerCreateTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets this layout's root. Attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vote_option_answer_create_text_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteOptionAnswerCreateTextItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    // answer is checked before delete, so with both missing the message names answer.
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new VoteOptionAnswerCreateTextItemViewBinding((LinearLayout) rootView, answer, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
