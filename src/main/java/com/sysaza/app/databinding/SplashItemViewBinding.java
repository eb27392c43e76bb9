/*
 * Binds the splash_item_view layout, whose root is itself the ImageView, so no child lookup is
 * done.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class SplashItemViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ImageView itemView;

  private SplashItemViewBinding(@NonNull ImageView rootView, @NonNull ImageView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashItemViewBinding bind(@NonNull View rootView) {
    // An explicit check despite the @NonNull annotation, since annotations do not stop a null at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root rather than searching by id means a layout whose root is not an ImageView
    // fails here with a ClassCastException.
    ImageView itemView = (ImageView) rootView;

    return new SplashItemViewBinding((ImageView) rootView, itemView);
  }
}
