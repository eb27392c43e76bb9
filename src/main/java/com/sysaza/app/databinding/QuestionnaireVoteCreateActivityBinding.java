/*
 * Wraps the create screen layout, rooted in a ScrollView, in an object holding thirteen typed
 * children: two EditTexts, title and content, with their length TextViews titleLength and
 * contentLength; an image area made of addImage, imageView, image and the delete ImageView; the
 * startDate and endDate TextViews inside their LinearLayouts startDateView and endDateView; and
 * the titleText TextView. inflate builds the tree and passes it to bind, which checks all thirteen
 * ids in a fixed order and returns a binding with every field set, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

public final class QuestionnaireVoteCreateActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RoundRelativeLayout addImage;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endDateView;

  @NonNull
  public final RoundedImageView image;

  /**
   * This SquareRelativeLayout is imported from the app's own squareview package, a different class
   * from the SquareRelativeLayout type used for chatView in the statistics detail item binding.
   */
  @NonNull
  public final SquareRelativeLayout imageView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startDateView;

  /**
   * title here is an EditText, while titleText and titleLength are separate TextViews; code that
   * treats title as a plain label still compiles, since EditText extends TextView.
   */
  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleLength;

  @NonNull
  public final TextView titleText;

  private QuestionnaireVoteCreateActivityBinding(@NonNull ScrollView rootView,
      @NonNull RoundRelativeLayout addImage, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull ImageView delete, @NonNull TextView endDate,
      @NonNull LinearLayout endDateView, @NonNull RoundedImageView image,
      @NonNull SquareRelativeLayout imageView, @NonNull TextView startDate,
      @NonNull LinearLayout startDateView, @NonNull EditText title,
      @NonNull TextView titleLength, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.content = content;
    this.contentLength = contentLength;
    this.delete = delete;
    this.endDate = endDate;
    this.endDateView = endDateView;
    this.image = image;
    this.imageView = imageView;
    this.startDate = startDate;
    this.startDateView = startDateView;
    this.title = title;
    this.titleLength = titleLength;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireVoteCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireVoteCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ScrollView root itself rather than parent, which
    // bind then casts.
    View root = inflater.inflate(R.layout.questionnaire_vote_create_activity, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireVoteCreateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run from addImage down to titleText; id always holds the one most recently tried, so
    // with both image and titleText missing, the message names image and the five lookups after it
    // never run.
    missingId: {
      id = R.id.addImage;
      RoundRelativeLayout addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.content;
      // A view with id content that is not an EditText throws ClassCastException here rather than
      // reaching the missing-view path.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateView;
      LinearLayout endDateView = ViewBindings.findChildViewById(rootView, id);
      if (endDateView == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      SquareRelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateView;
      LinearLayout startDateView = ViewBindings.findChildViewById(rootView, id);
      if (startDateView == null) {
        break missingId;
      }

      id = R.id.title;
      // The title id must resolve to an EditText in this layout; the item binding below expects
      // the same id as a TextView, and each layout is checked only by its own bind.
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLength;
      TextView titleLength = ViewBindings.findChildViewById(rootView, id);
      if (titleLength == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A ScrollView root is required; any other top element makes this cast throw
      // ClassCastException.
      return new QuestionnaireVoteCreateActivityBinding((ScrollView) rootView, addImage, content,
          contentLength, delete, endDate, endDateView, image, imageView, startDate, startDateView,
          title, titleLength, titleText);
    }
    // Only reachable through a break, so id names the first missing view, e.g. a message ending in
    // ":id/endDateView" when only that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
