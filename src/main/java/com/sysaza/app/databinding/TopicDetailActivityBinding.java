/*
 * Binds the views of the topic_detail_activity layout into one holder. inflate turns the layout
 * into a view tree and hands its root to bind. bind looks up five children by id and wraps them
 * with the root in an object whose fields never change. Callers use inflate when they have no view
 * yet and bind when the layout is already inflated. Either way a binding is returned only when
 * every child is present; otherwise bind throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for topic_detail_activity.xml; every field is a required child of the root.
 */
public final class TopicDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView count;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final RecyclerView topicReplyRv;

  private TopicDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView count, @NonNull View statusBar, @NonNull TextView topicName,
      @NonNull RecyclerView topicReplyRv) {
    this.rootView = rootView;
    this.back = back;
    this.count = count;
    this.statusBar = statusBar;
    this.topicName = topicName;
    this.topicReplyRv = topicReplyRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and the caller must place it, for
    // example as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so any parent only supplies layout params.
    // Attaching is done by addView below when asked, and a null parent with attachToParent true
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.topic_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried. That lets the code after the block report exactly which child was missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topicReplyRv;
      RecyclerView topicReplyRv = ViewBindings.findChildViewById(rootView, id);
      if (topicReplyRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found. A root of
      // another type throws ClassCastException at this point.
      return new TopicDetailActivityBinding((LinearLayout) rootView, back, count, statusBar,
          topicName, topicReplyRv);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
