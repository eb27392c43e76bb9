/*
 * Wraps choose_classify_item_view, a layout made of one TextView, in a typed holder. bind has no
 * child lookup: it checks for null and uses the root as the only field.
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

public final class ChooseClassifyItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView object as rootView.
   */
  @NonNull
  public final TextView classifyName;

  private ChooseClassifyItemViewBinding(@NonNull TextView rootView,
      @NonNull TextView classifyName) {
    this.rootView = rootView;
    this.classifyName = classifyName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseClassifyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseClassifyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_classify_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseClassifyItemViewBinding bind(@NonNull View rootView) {
    // The only failure bind reports by name, since no child lookup can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself means a layout whose root is not a TextView fails here with
    // ClassCastException.
    TextView classifyName = (TextView) rootView;

    return new ChooseClassifyItemViewBinding((TextView) rootView, classifyName);
  }
}
