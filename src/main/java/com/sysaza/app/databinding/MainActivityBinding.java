/*
 * Binds the main screen layout: a LinearLayout root holding a FrameLayout and a
 * BottomNavigationBar. The inflate overloads build the tree and pass its root to bind. bind finds
 * both children by id and, if either is absent, throws an exception that names the missing id.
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
import com.sysaza.app.page.widget.navigationBottom.BottomNavigationBar;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BottomNavigationBar navigationBar;

  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull BottomNavigationBar navigationBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not the parent, reaches bind; the
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The lookup is generic, so the found view is cast to BottomNavigationBar on assignment; a
      // view of another type under this id fails here with ClassCastException.
      BottomNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Both children have been found at this point; the root must still be a LinearLayout, or
      // this cast throws.
      return new MainActivityBinding((LinearLayout) rootView, frameLayout, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
