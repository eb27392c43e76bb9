/*
 * Exposes the topic layout, a LinearLayout root holding two ImageViews, a TextView, an EditText, a
 * plain View and a RecyclerView. Inflation goes through bind, which checks the six ids in a fixed
 * order. bind then either builds the binding through the private constructor or throws, naming the
 * first id it cannot find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for topic_activity.xml; every field is a required child of the root.
 */
public final class TopicActivityBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final EditText keyword;

  /**
   * Declared as plain View, so any view type under this id satisfies bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView topicRv;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private TopicActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView count, @NonNull ImageView genderImage, @NonNull EditText keyword,
      @NonNull View statusBar, @NonNull RecyclerView topicRv) {
    this.rootView = rootView;
    this.back = back;
    this.count = count;
    this.genderImage = genderImage;
    this.keyword = keyword;
    this.statusBar = statusBar;
    this.topicRv = topicRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only provides the root's layout params.
    View root = inflater.inflate(R.layout.topic_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        // Breaks out with id still R.id.back, so the return is skipped.
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.genderImage;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.topicRv;
      // A view of another type under this id raises ClassCastException at this assignment instead
      // of returning null.
      RecyclerView topicRv = ViewBindings.findChildViewById(rootView, id);
      if (topicRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicActivityBinding((LinearLayout) rootView, back, count, genderImage, keyword,
          statusBar, topicRv);
    }
    // Example: back, count and genderImage found but keyword absent leaves id at R.id.keyword, so
    // statusBar and topicRv are never looked up and the message ends in ':id/keyword'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
