/*
 * Gives typed access to the welcome_activity layout: its root RelativeLayout and the
 * headerBackView image. Both inflate overloads build the view tree and pass its root to bind,
 * which can also be called on a view inflated elsewhere. bind either returns a binding whose views
 * are all non-null or throws a NullPointerException naming the id it could not find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class WelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerBackView;

  private WelcomeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerBackView) {
    this.rootView = rootView;
    this.headerBackView = headerBackView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, so bind receives the
    // layout's own top view; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.welcome_activity, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.headerBackView;
      ImageView headerBackView = ViewBindings.findChildViewById(rootView, id);
      if (headerBackView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view is not a RelativeLayout.
      return new WelcomeActivityBinding((RelativeLayout) rootView, headerBackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
