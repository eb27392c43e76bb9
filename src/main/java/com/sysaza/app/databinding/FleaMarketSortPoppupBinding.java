/*
 * Binds the flea_market_sort_poppup layout, a LinearLayout root holding three TextViews found by
 * id, and exposes them as final fields. inflate delegates to bind, which only builds an instance
 * once all three lookups succeed.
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

public final class FleaMarketSortPoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortType1;

  @NonNull
  public final TextView sortType2;

  @NonNull
  public final TextView sortType3;

  private FleaMarketSortPoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sortType1, @NonNull TextView sortType2, @NonNull TextView sortType3) {
    this.rootView = rootView;
    this.sortType1 = sortType1;
    this.sortType2 = sortType2;
    this.sortType3 = sortType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketSortPoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketSortPoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind casts to
    // LinearLayout; attaching, when asked, is done by addView afterwards.
    View root = inflater.inflate(R.layout.flea_market_sort_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketSortPoppupBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Lookups run sortType1, sortType2, sortType3 in that order; if the first two are found but
    // sortType3 is not, id equals R.id.sortType3 when the block is left, and that name is
    // reported.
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

      id = R.id.sortType3;
      TextView sortType3 = ViewBindings.findChildViewById(rootView, id);
      if (sortType3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when all three children were found.
      return new FleaMarketSortPoppupBinding((LinearLayout) rootView, sortType1, sortType2,
          sortType3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
