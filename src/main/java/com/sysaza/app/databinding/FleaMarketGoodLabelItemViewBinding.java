/*
 * Binds the flea_market_good_label_item_view layout, whose root view is itself a TextView.
 * Inflation hands the root to bind, which checks it for null and casts it once for each field. The
 * result is that labelName and getRoot() return the same TextView.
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

public final class FleaMarketGoodLabelItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView labelName;

  private FleaMarketGoodLabelItemViewBinding(@NonNull TextView rootView,
      @NonNull TextView labelName) {
    this.rootView = rootView;
    this.labelName = labelName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketGoodLabelItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketGoodLabelItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flea_market_good_label_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketGoodLabelItemViewBinding bind(@NonNull View rootView) {
    // This guard is needed because a cast of null would pass silently and leave labelName null.
    // Failing here names the bad argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view bound, so there is no id to report if it is missing. A root of any
    // other class throws ClassCastException.
    TextView labelName = (TextView) rootView;

    return new FleaMarketGoodLabelItemViewBinding((TextView) rootView, labelName);
  }
}
