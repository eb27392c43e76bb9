/*
 * Binds the flea_market_good_label layout, whose root is a single TextView. bind casts that root
 * and stores it twice, as rootView and as label, so getRoot() and label are the same view.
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

public final class FleaMarketGoodLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private FleaMarketGoodLabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketGoodLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketGoodLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flea_market_good_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketGoodLabelBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are null; here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the label is the root, and a root that is not a TextView throws
    // ClassCastException.
    TextView label = (TextView) rootView;

    return new FleaMarketGoodLabelBinding((TextView) rootView, label);
  }
}
