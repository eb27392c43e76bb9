/*
 * Wraps one inflated family_reading_item_view tree and keeps direct references to its eight
 * children, so callers need no repeated id lookups. Both inflate overloads build the tree and pass
 * its root to bind. bind resolves every child by id and builds the binding only when all of them
 * are found; otherwise it throws and names the first missing id. The layout root must be a
 * LinearLayout, or the cast in bind fails.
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

public final class FamilyReadingItemViewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same view that was handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView publishUser;

  @NonNull
  public final TextView timeLength;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView visitUser;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check by
   * then.
   */
  private FamilyReadingItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView classify,
      @NonNull TextView content, @NonNull TextView createDate, @NonNull RoundedImageView image,
      @NonNull TextView publishUser, @NonNull TextView timeLength, @NonNull TextView title,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.classify = classify;
    this.content = content;
    this.createDate = createDate;
    this.image = image;
    this.publishUser = publishUser;
    this.timeLength = timeLength;
    this.title = title;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyReadingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root element's layout
    // parameters against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyReadingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root pick up layout parameters for that container without
    // being added. Attachment happens below, so bind gets the layout root rather than parent,
    // which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.family_reading_item_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyReadingItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.classify;
      // Lookups run in this fixed order, so when several children are missing, the error names the
      // earliest one here.
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.publishUser;
      TextView publishUser = ViewBindings.findChildViewById(rootView, id);
      if (publishUser == null) {
        break missingId;
      }

      id = R.id.timeLength;
      TextView timeLength = ViewBindings.findChildViewById(rootView, id);
      if (timeLength == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      return new FamilyReadingItemViewBinding((LinearLayout) rootView, classify, content,
          createDate, image, publishUser, timeLength, title, visitUser);
    }
    // id still holds the value set just before the failed lookup. For example, if classify is
    // found but content is not, id is R.id.content, and the message ends with that id's full
    // resource name in package:id/content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
