/*
 * Binds scann_result_activity, whose RelativeLayout root holds one required TextView, sweepResult.
 * Either inflate overload inflates the layout and then calls bind, which throws if that TextView
 * cannot be found.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ScannResultActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sweepResult;

  private ScannResultActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sweepResult) {
    this.rootView = rootView;
    this.sweepResult = sweepResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.scann_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannResultActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure message always names sweepResult.
      id = R.id.sweepResult;
      TextView sweepResult = ViewBindings.findChildViewById(rootView, id);
      if (sweepResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ScannResultActivityBinding((RelativeLayout) rootView, sweepResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
