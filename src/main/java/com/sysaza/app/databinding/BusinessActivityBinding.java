/*
 * Wraps the business_activity layout, whose root is a FrameLayout with no bound children. bind
 * checks the root for null and exposes it twice, as rootView and as the frameLayout field.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class BusinessActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameLayout holds the same object that getRoot() returns, not a separate child view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private BusinessActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.business_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as frameLayout without a child lookup, so bind has no missing-view case and
    // no ID-based error.
    FrameLayout frameLayout = (FrameLayout) rootView;

    // The same cast root fills both fields, so a root of any other type throws ClassCastException.
    return new BusinessActivityBinding((FrameLayout) rootView, frameLayout);
  }
}
