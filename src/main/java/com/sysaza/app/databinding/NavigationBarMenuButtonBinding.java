/*
 * Wraps a layout whose root is itself a TextView, with no child lookups: inflate creates the view
 * and bind casts it, so getRoot gives back that TextView.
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

/**
 * Binding for navigation_bar_menu_button.xml, whose root TextView is the only view held.
 */
public final class NavigationBarMenuButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NavigationBarMenuButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here and only attachToParent decides; true with a null parent
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.navigation_bar_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarMenuButtonBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is just 'rootView'.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new NavigationBarMenuButtonBinding((TextView) rootView);
  }
}
