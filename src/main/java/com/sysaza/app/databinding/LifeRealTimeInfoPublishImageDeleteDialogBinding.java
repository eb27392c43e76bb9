/*
 * Wraps the life_real_time_info_publish_image_delete_dialog layout, whose root is itself a
 * TextView with no child views to look up. inflate passes the inflated root to bind, which only
 * checks it for null and casts it.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class LifeRealTimeInfoPublishImageDeleteDialogBinding implements ViewBinding {
  /**
   * The only view held, reached through getRoot as a TextView.
   */
  @NonNull
  private final TextView rootView;

  private LifeRealTimeInfoPublishImageDeleteDialogBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoPublishImageDeleteDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoPublishImageDeleteDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Used for layout parameters only. Attaching happens below, and needs a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.life_real_time_info_publish_image_delete_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoPublishImageDeleteDialogBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the per-id lookups of the other bindings. A root that is
    // not a TextView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LifeRealTimeInfoPublishImageDeleteDialogBinding((TextView) rootView);
  }
}
