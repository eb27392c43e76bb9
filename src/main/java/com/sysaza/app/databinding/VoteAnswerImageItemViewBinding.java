/*
 * Binds the vote_answer_image_item_view layout, a LinearLayout root with a RoundedImageView and
 * four TextViews for content, index, symbol and vote number. inflate builds the tree against an
 * optional parent and passes its root to bind. bind looks each child up by id and stops at the
 * first missing one with a NullPointerException that names it; otherwise it returns a binding
 * holding all five.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class VoteAnswerImageItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * The only RoundedImageView. bind gets it by generic inference, so a view of another type under
   * R.id.image fails the assignment with ClassCastException.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView voteNumber;

  private VoteAnswerImageItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull RoundedImageView image, @NonNull TextView index, @NonNull TextView symbol,
      @NonNull TextView voteNumber) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.index = index;
    this.symbol = symbol;
    this.voteNumber = voteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteAnswerImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteAnswerImageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the item root as the returned view, so bind searches
    // the item and not the parent.
    View root = inflater.inflate(R.layout.vote_answer_image_item_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteAnswerImageItemViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      // content is checked first, so a layout missing both content and image reports content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.voteNumber;
      TextView voteNumber = ViewBindings.findChildViewById(rootView, id);
      if (voteNumber == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new VoteAnswerImageItemViewBinding((LinearLayout) rootView, content, image, index,
          symbol, voteNumber);
    }
    // getResourceName gives a package:type/entry string, for example one ending in id/voteNumber
    // when only the last child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
