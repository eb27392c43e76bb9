/*
 * Binds the life_real_time_info_sort_poppup layout: a LinearLayout root with two required
 * TextViews, sortType1 and sortType2. Both inflate overloads build that layout and pass its root
 * to bind. bind looks up the two views in order. It throws a NullPointerException naming the first
 * one it cannot find, otherwise it builds the instance.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class LifeRealTimeInfoSortPoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortType1;

  @NonNull
  public final TextView sortType2;

  /**
   * Private, so instances come only from bind once both TextViews are found.
   */
  private LifeRealTimeInfoSortPoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sortType1, @NonNull TextView sortType2) {
    this.rootView = rootView;
    this.sortType1 = sortType1;
    this.sortType2 = sortType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoSortPoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoSortPoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.life_real_time_info_sort_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoSortPoppupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If sortType1 is found but sortType2 is not, id is R.id.sortType2 at the break, and that name
    // is reported.
    missingId: {
      id = R.id.sortType1;
      TextView sortType1 = ViewBindings.findChildViewById(rootView, id);
      if (sortType1 == null) {
        break missingId;
      }

      id = R.id.sortType2;
      TextView sortType2 = ViewBindings.findChildViewById(rootView, id);
      if (sortType2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LifeRealTimeInfoSortPoppupBinding((LinearLayout) rootView, sortType1, sortType2);
    }
    // The full resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
