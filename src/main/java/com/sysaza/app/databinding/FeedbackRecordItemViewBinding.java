/*
 * Binds the layout R.layout.feedback_record_item_view and exposes its content, status and time
 * text views. inflate builds the tree and bind resolves the three ids in order, throwing for the
 * first one missing. The root must be a LinearLayout.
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

public final class FeedbackRecordItemViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a different root class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private FeedbackRecordItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView status, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackRecordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackRecordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the view is added to it below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.feedback_record_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackRecordItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which name is reported; with both status and time missing,
    // the break happens at status and only status is named.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when content, status and time were all found.
      return new FeedbackRecordItemViewBinding((LinearLayout) rootView, content, status, time);
    }
    // Uses the resources of the root's own context to turn the failing id into a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
