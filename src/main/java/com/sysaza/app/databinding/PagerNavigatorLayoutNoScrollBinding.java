/*
 * Holds typed references to the views of the pager_navigator_layout_no_scroll layout: a
 * FrameLayout root with two LinearLayouts, indicatorContainer and titleContainer. Both inflate
 * methods read the layout and hand its root to bind. bind looks up each child by id and builds the
 * holder only when both exist, so a returned instance never has a null field. The constructor is
 * private and the fields are final, so instances come only from inflate or bind and never change
 * afterwards.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout titleContainer;

  private PagerNavigatorLayoutNoScrollBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters
    // for the root. Attaching is done separately after that, and passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.pager_navigator_layout_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PagerNavigatorLayoutNoScrollBinding((FrameLayout) rootView, indicatorContainer,
          titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
