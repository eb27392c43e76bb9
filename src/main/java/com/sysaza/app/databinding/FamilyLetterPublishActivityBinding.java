/*
 * Binds the family_letter_publish_activity layout, rooted at a NestedScrollView, to five child
 * views, among them the EditText content and the RecyclerView letterBackColorRv. Both inflate
 * overloads funnel into bind, which looks the five ids up in field order and passes them to the
 * private constructor. The first id that finds nothing stops bind with a NullPointerException
 * naming it. Callers therefore get either a binding with every field set or no binding. The fields
 * are final, so the set of views is fixed for the life of the binding.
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

public final class FamilyLetterPublishActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final RecyclerView letterBackColorRv;

  @NonNull
  public final TextView visitUser;

  @NonNull
  public final LinearLayout visitUserView;

  private FamilyLetterPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText content, @NonNull TextView contentLength,
      @NonNull RecyclerView letterBackColorRv, @NonNull TextView visitUser,
      @NonNull LinearLayout visitUserView) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
    this.letterBackColorRv = letterBackColorRv;
    this.visitUser = visitUser;
    this.visitUserView = visitUserView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params; the explicit addView attaches
    // the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.family_letter_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterPublishActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.content;
      // content is typed as EditText, so a layout whose content view is a plain TextView fails at
      // this assignment with a ClassCastException rather than the missing-view error.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.letterBackColorRv;
      RecyclerView letterBackColorRv = ViewBindings.findChildViewById(rootView, id);
      if (letterBackColorRv == null) {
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

      // Reaching this line means all five lookups returned non-null, which is what lets every
      // field carry @NonNull.
      return new FamilyLetterPublishActivityBinding((NestedScrollView) rootView, content,
          contentLength, letterBackColorRv, visitUser, visitUserView);
    }
    // For example, with content and contentLength present but letterBackColorRv absent, id holds
    // the letterBackColorRv id, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
