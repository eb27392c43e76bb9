/*
 * Connects the transition_record_fragment layout to typed fields: a LinearLayout root with start
 * and end date TextViews, the LinearLayout rows that hold them, and a RecyclerView. Both inflate
 * overloads end in bind. bind looks up each child by id and only then calls the private
 * constructor, so a binding exists only when every child was found. The fields are final and set
 * once, so they keep pointing at the views that were present when bind ran.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class TransitionRecordFragmentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final RecyclerView transitionRecordRv;

  private TransitionRecordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endDate, @NonNull LinearLayout endView, @NonNull TextView startDate,
      @NonNull LinearLayout startView, @NonNull RecyclerView transitionRecordRv) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.endView = endView;
    this.startDate = startDate;
    this.startView = startView;
    this.transitionRecordRv = transitionRecordRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitionRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitionRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its LayoutParams apply while keeping the
    // returned view as the layout root, which bind needs. Attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.transition_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionRecordFragmentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endView;
      LinearLayout endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startView;
      LinearLayout startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.transitionRecordRv;
      RecyclerView transitionRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (transitionRecordRv == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a LinearLayout.
      return new TransitionRecordFragmentBinding((LinearLayout) rootView, endDate, endView,
          startDate, startView, transitionRecordRv);
    }
    // Example: if endDate is found but endView is missing, id is left at R.id.endView, so the
    // message ends with a name of the form package:id/endView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
