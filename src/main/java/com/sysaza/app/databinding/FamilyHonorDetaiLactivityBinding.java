/*
 * Binds the family_honor_detai_lactivity layout, whose root must be a LinearLayout. inflate builds
 * the tree and passes its root to bind, which finds seven required children (six TextViews and a
 * PhotoView) by ID and keeps them in final fields. Lookups run in field order and stop at the
 * first missing ID, which is reported by name in a NullPointerException. Only a complete set of
 * views produces a binding.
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
import com.luck.picture.lib.photoview.PhotoView;

/**
 * A view binding class for the layout family_honor_detai_lactivity.xml.
 */
public final class FamilyHonorDetaiLactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView happenDate;

  /**
   * A PhotoView from the picture library. The view with this ID must be of that class, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView image;

  @NonNull
  public final TextView publishUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView visitUser;

  private FamilyHonorDetaiLactivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView createDate, @NonNull TextView happenDate,
      @NonNull PhotoView image, @NonNull TextView publishUser, @NonNull TextView title,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.content = content;
    this.createDate = createDate;
    this.happenDate = happenDate;
    this.image = image;
    this.publishUser = publishUser;
    this.title = title;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyHonorDetaiLactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyHonorDetaiLactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only supplies layout params. addView below
    // attaches the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.family_honor_detai_lactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyHonorDetaiLactivityBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the exception after the block can name it.
    int id;
    missingId: {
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

      id = R.id.happenDate;
      TextView happenDate = ViewBindings.findChildViewById(rootView, id);
      if (happenDate == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.publishUser;
      TextView publishUser = ViewBindings.findChildViewById(rootView, id);
      if (publishUser == null) {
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

      // The root cast comes last, after all seven lookups. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new FamilyHonorDetaiLactivityBinding((LinearLayout) rootView, content, createDate,
          happenDate, image, publishUser, title, visitUser);
    }
    // Converts the failed ID to its resource name, for example package:id/title when the title
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
