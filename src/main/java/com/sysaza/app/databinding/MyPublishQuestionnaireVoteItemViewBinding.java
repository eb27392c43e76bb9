/*
 * Gives typed access to the views of the my_publish_questionnaire_vote_item_view layout, whose
 * root is a RoundLinearLayout. Both inflate overloads turn the layout into a view tree and pass it
 * to bind. bind looks up each child by id in a fixed order, then either builds the binding or
 * throws on the first id it cannot find. The private constructor sets every field once, so a
 * binding stays tied to the one view tree it was built from.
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
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class MyPublishQuestionnaireVoteItemViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as itemView.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final View editLine;

  @NonNull
  public final RoundedImageView image;

  /**
   * Not found by id: bind casts the root view itself into this field, so this field and getRoot
   * return one object.
   */
  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final LinearLayout statistics;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View statusLine;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voteNumber;

  private MyPublishQuestionnaireVoteItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout delete, @NonNull LinearLayout edit, @NonNull View editLine,
      @NonNull RoundedImageView image, @NonNull RoundLinearLayout itemView,
      @NonNull LinearLayout statistics, @NonNull TextView status, @NonNull ImageView statusIcon,
      @NonNull View statusLine, @NonNull TextView statusText, @NonNull LinearLayout statusView,
      @NonNull TextView title, @NonNull TextView voteNumber) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.editLine = editLine;
    this.image = image;
    this.itemView = itemView;
    this.statistics = statistics;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusLine = statusLine;
    this.statusText = statusText;
    this.statusView = statusView;
    this.title = title;
    this.voteNumber = voteNumber;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPublishQuestionnaireVoteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not resolved
    // against any container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPublishQuestionnaireVoteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so bind
    // receives the layout root rather than the parent; when attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.my_publish_questionnaire_vote_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPublishQuestionnaireVoteItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a lookup returns null the break leaves id
    // naming that view. For example, if delete is found but edit is missing, the block exits with
    // id equal to R.id.edit. Only the first missing view is ever reported.
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.editLine;
      View editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken directly; this cast
      // throws ClassCastException if the inflated root is not a RoundLinearLayout.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.statistics;
      LinearLayout statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLine;
      View statusLine = ViewBindings.findChildViewById(rootView, id);
      if (statusLine == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusView;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voteNumber;
      TextView voteNumber = ViewBindings.findChildViewById(rootView, id);
      if (voteNumber == null) {
        break missingId;
      }

      return new MyPublishQuestionnaireVoteItemViewBinding((RoundLinearLayout) rootView, delete,
          edit, editLine, image, itemView, statistics, status, statusIcon, statusLine, statusText,
          statusView, title, voteNumber);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
