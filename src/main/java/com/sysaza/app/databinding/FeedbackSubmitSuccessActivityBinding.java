/*
 * Binds the layout R.layout.feedback_submit_success_activity to its goMain, goProject and title
 * text views. inflate builds the tree and passes the root to bind, which resolves the three ids in
 * order and throws on the first one missing. Otherwise bind wraps the views, together with the
 * LinearLayout root, in a new binding.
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

public final class FeedbackSubmitSuccessActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goMain;

  @NonNull
  public final TextView goProject;

  @NonNull
  public final TextView title;

  /**
   * Private, so the three views always come from a successful bind.
   */
  private FeedbackSubmitSuccessActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goMain, @NonNull TextView goProject, @NonNull TextView title) {
    this.rootView = rootView;
    this.goMain = goMain;
    this.goProject = goProject;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSubmitSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSubmitSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root has no parent, and the caller decides where it
    // goes.
    View root = inflater.inflate(R.layout.feedback_submit_success_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSubmitSuccessActivityBinding bind(@NonNull View rootView) {
    int id;
    // The id of each lookup is stored before it runs, so a break leaves the name of the missing
    // view in id; for example, R.id.goProject when only goMain was found.
    missingId: {
      id = R.id.goMain;
      TextView goMain = ViewBindings.findChildViewById(rootView, id);
      if (goMain == null) {
        break missingId;
      }

      id = R.id.goProject;
      TextView goProject = ViewBindings.findChildViewById(rootView, id);
      if (goProject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three views exist here, so no field of the binding is null.
      return new FeedbackSubmitSuccessActivityBinding((LinearLayout) rootView, goMain, goProject,
          title);
    }
    // The message names the missing view, for example one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
