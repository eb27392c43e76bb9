/*
 * Binds the vote_option_create_activity layout to typed view references. inflate builds the view
 * tree and hands its root to bind, which looks up five required child views by id. bind returns a
 * binding holding them, or throws naming the first one it cannot find. The root must be a
 * NestedScrollView because bind casts it to that type.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class VoteOptionCreateActivityBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView voteOptionAnswerRv;

  private VoteOptionCreateActivityBinding(@NonNull NestedScrollView rootView, @NonNull TextView add,
      @NonNull EditText content, @NonNull TextView contentLength, @NonNull TextView titleText,
      @NonNull RecyclerView voteOptionAnswerRv) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.contentLength = contentLength;
    this.titleText = titleText;
    this.voteOptionAnswerRv = voteOptionAnswerRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteOptionCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteOptionCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False goes to the inflater even when attaching, so the parent only supplies layout params
    // and addView below does the attaching. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.vote_option_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteOptionCreateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent the message names the
    // earliest: a layout lacking both content and titleText reports content.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.voteOptionAnswerRv;
      RecyclerView voteOptionAnswerRv = ViewBindings.findChildViewById(rootView, id);
      if (voteOptionAnswerRv == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the cast fails if the root is some other view
      // type.
      return new VoteOptionCreateActivityBinding((NestedScrollView) rootView, add, content,
          contentLength, titleText, voteOptionAnswerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
