/*
 * Wraps the avatar_show_dialog layout, whose root view is itself a RoundedImageView and has no
 * bound children. bind only checks for null and casts, so getRoot() gives callers the image view
 * directly.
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

public final class AvatarShowDialogBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  private AvatarShowDialogBinding(@NonNull RoundedImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarShowDialogBinding bind(@NonNull View rootView) {
    // This check fails with a message before the cast can be reached, even though the parameter is
    // annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RoundedImageView, or this cast throws ClassCastException.
    return new AvatarShowDialogBinding((RoundedImageView) rootView);
  }
}
