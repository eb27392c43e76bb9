/*
 * Binds the story publish screen's layout, whose root is a NestedScrollView, to typed fields for
 * its eight required children: two EditTexts, text views, a RoundLinearLayout, a RecyclerView and
 * a LinearLayout. The inflate overloads delegate to bind. bind checks each child in declaration
 * order and throws a NullPointerException naming the first absent id instead of returning a
 * partial binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class StoryPublishActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final TextView addressLength;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final RoundLinearLayout dateTimeView;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView visitUser;

  @NonNull
  public final LinearLayout visitUserView;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private StoryPublishActivityBinding(@NonNull NestedScrollView rootView, @NonNull EditText address,
      @NonNull TextView addressLength, @NonNull EditText content, @NonNull TextView dateTime,
      @NonNull RoundLinearLayout dateTimeView, @NonNull RecyclerView imageRv,
      @NonNull TextView visitUser, @NonNull LinearLayout visitUserView) {
    this.rootView = rootView;
    this.address = address;
    this.addressLength = addressLength;
    this.content = content;
    this.dateTime = dateTime;
    this.dateTimeView = dateTimeView;
    this.imageRv = imageRv;
    this.visitUser = visitUser;
    this.visitUserView = visitUserView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root, which bind needs.
    // With true it would return the parent, and the later cast would fail.
    View root = inflater.inflate(R.layout.story_publish_activity, parent, false);
    // Calling this with a null parent and attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPublishActivityBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so a break leaves it pointing at the missing view
    // for the message below.
    missingId: {
      id = R.id.address;
      // Only descendants of rootView are searched; a match on the root itself is not found.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressLength;
      TextView addressLength = ViewBindings.findChildViewById(rootView, id);
      if (addressLength == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.dateTimeView;
      RoundLinearLayout dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      id = R.id.visitUserView;
      LinearLayout visitUserView = ViewBindings.findChildViewById(rootView, id);
      if (visitUserView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a NestedScrollView.
      return new StoryPublishActivityBinding((NestedScrollView) rootView, address, addressLength,
          content, dateTime, dateTimeView, imageRv, visitUser, visitUserView);
    }
    // For example, if address through imageRv exist but visitUser does not, id is R.id.visitUser
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
