/*
 * Wraps one vote list row, a LinearLayout, in an object holding five children: a RoundedImageView
 * image, the nickname, title and voteCount TextViews and the roleType ImageView. inflate builds
 * the row and hands it to bind, which resolves the ids in the order image, nickname, roleType,
 * title, voteCount, and either returns a binding with all five fields set or throws a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class QuestionnaireVoteItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the RoundedImageView subtype rather than ImageView, so its own methods are
   * reachable without a cast.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voteCount;

  private QuestionnaireVoteItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView nickname, @NonNull ImageView roleType,
      @NonNull TextView title, @NonNull TextView voteCount) {
    this.rootView = rootView;
    this.image = image;
    this.nickname = nickname;
    this.roleType = roleType;
    this.title = title;
    this.voteCount = voteCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireVoteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireVoteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this row's root instead of parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.questionnaire_vote_item_view, parent, false);
    // attachToParent true with a null parent throws here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireVoteItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If nickname and voteCount are both absent, the block is left at nickname, so the exception
    // names nickname even though voteCount is missing too.
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.roleType;
      // The roleType view must be an ImageView or a subclass of it, or this assignment throws
      // ClassCastException.
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voteCount;
      TextView voteCount = ViewBindings.findChildViewById(rootView, id);
      if (voteCount == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, since it is cast rather than looked up by id.
      return new QuestionnaireVoteItemViewBinding((LinearLayout) rootView, image, nickname,
          roleType, title, voteCount);
    }
    // getResourceName converts the int id into its package:type/entry name, e.g. one ending in
    // ":id/voteCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
