/*
 * Binds the personal_story_item_view layout: a LinearLayout root holding six TextViews and one
 * MomentImageView. inflate builds the tree and bind looks each child up by id, so an instance
 * exists only when all seven are present. Otherwise bind throws with the resource name of the
 * first one missing. The public fields are final and fixed at construction.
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
import com.sysaza.app.page.widget.MomentImageView;

public final class PersonalStoryItemViewBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so passing a view of another class fails
   * after the child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView happenDate;

  @NonNull
  public final TextView imageNumber;

  @NonNull
  public final MomentImageView imageView;

  @NonNull
  public final TextView visitUser;

  private PersonalStoryItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView content, @NonNull TextView date, @NonNull TextView happenDate,
      @NonNull TextView imageNumber, @NonNull MomentImageView imageView,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.address = address;
    this.content = content;
    this.date = date;
    this.happenDate = happenDate;
    this.imageNumber = imageNumber;
    this.imageView = imageView;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalStoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalStoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item's own root; when a parent is given it
    // still shapes the layout params, and attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.personal_story_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalStoryItemViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    // Lookup order is address, content, date, happenDate, imageNumber, imageView, visitUser; with
    // date and visitUser both absent, the error names date, since the break at date skips the
    // rest.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.happenDate;
      TextView happenDate = ViewBindings.findChildViewById(rootView, id);
      if (happenDate == null) {
        break missingId;
      }

      id = R.id.imageNumber;
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.imageView;
      MomentImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      return new PersonalStoryItemViewBinding((LinearLayout) rootView, address, content, date,
          happenDate, imageNumber, imageView, visitUser);
    }
    // id holds the last value assigned before the break, which is the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
