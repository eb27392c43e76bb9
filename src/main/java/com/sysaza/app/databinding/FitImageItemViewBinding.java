/*
 * Wraps R.layout.fit_image_item_view, whose root is itself the only view, a RoundedImageView. bind
 * therefore does no child lookups, and root and image refer to the same object.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FitImageItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  /**
   * Same instance as rootView, because bind passes the one view for both.
   */
  @NonNull
  public final RoundedImageView image;

  private FitImageItemViewBinding(@NonNull RoundedImageView rootView, @NonNull RoundedImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FitImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FitImageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fit_image_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FitImageItemViewBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root; a cast of null succeeds, so
    // without this check bind would return a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the layout is not a RoundedImageView.
    RoundedImageView view = (RoundedImageView) rootView;
    return new FitImageItemViewBinding((RoundedImageView) rootView, view);
  }
}
