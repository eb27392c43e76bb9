/*
 * Wraps the life_real_time_info_classify_poppup layout, a FrameLayout around a single RecyclerView
 * named classifyRv. bind confirms that the list exists and casts the root, and inflate builds the
 * tree before calling bind.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class LifeRealTimeInfoClassifyPoppupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always non-null on a built instance, since bind throws instead of constructing when the lookup
   * fails.
   */
  @NonNull
  public final RecyclerView classifyRv;

  private LifeRealTimeInfoClassifyPoppupBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView classifyRv) {
    this.rootView = rootView;
    this.classifyRv = classifyRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoClassifyPoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoClassifyPoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params here. The root is added to it only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.life_real_time_info_classify_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoClassifyPoppupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.classifyRv;
      RecyclerView classifyRv = ViewBindings.findChildViewById(rootView, id);
      if (classifyRv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new LifeRealTimeInfoClassifyPoppupBinding((FrameLayout) rootView, classifyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
