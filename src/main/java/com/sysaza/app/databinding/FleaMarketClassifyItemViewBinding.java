/*
 * Binds the layout R.layout.flea_market_classify_item_view to its checkbox image and classifyName
 * text view. inflate builds the tree and hands the root to bind. bind resolves the two ids in
 * order and throws for the first one missing, or else returns a binding with the LinearLayout
 * root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FleaMarketClassifyItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a CheckBox, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView classifyName;

  private FleaMarketClassifyItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView classifyName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.classifyName = classifyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketClassifyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketClassifyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the view is added to the parent below only when asked.
    View root = inflater.inflate(R.layout.flea_market_classify_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketClassifyItemViewBinding bind(@NonNull View rootView) {
    int id;
    // If checkbox is missing, the break happens before classifyName is looked up, so only checkbox
    // is named even if both are absent.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.classifyName;
      TextView classifyName = ViewBindings.findChildViewById(rootView, id);
      if (classifyName == null) {
        break missingId;
      }

      // Both views exist here; the cast requires the root to be a LinearLayout.
      return new FleaMarketClassifyItemViewBinding((LinearLayout) rootView, checkbox, classifyName);
    }
    // Builds the reported name from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
