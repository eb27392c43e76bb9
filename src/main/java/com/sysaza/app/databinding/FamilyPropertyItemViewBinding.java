/*
 * Holds typed references into the family_property_item_view layout: amount and name text, the
 * propertyRv list and the typeView container under a LinearLayout root. The shape matches the
 * choose-item binding plus an amount field. inflate creates the tree and hands it to bind. bind
 * checks amount, name, propertyRv and typeView in that order and throws on the first gap.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;

public final class FamilyPropertyItemViewBinding implements ViewBinding {
  /**
   * getRoot exposes this typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView propertyRv;

  @NonNull
  public final RoundRelativeLayout typeView;

  private FamilyPropertyItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView name, @NonNull RecyclerView propertyRv,
      @NonNull RoundRelativeLayout typeView) {
    this.rootView = rootView;
    this.amount = amount;
    this.name = name;
    this.propertyRv = propertyRv;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the add happens below, so the same path
    // serves both attached and detached use.
    View root = inflater.inflate(R.layout.family_property_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById returns null rather than throwing when nothing matches, and the null
      // checks rely on that.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.propertyRv;
      RecyclerView propertyRv = ViewBindings.findChildViewById(rootView, id);
      if (propertyRv == null) {
        break missingId;
      }

      id = R.id.typeView;
      RoundRelativeLayout typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      return new FamilyPropertyItemViewBinding((LinearLayout) rootView, amount, name, propertyRv,
          typeView);
    }
    // Control only gets here after a break. getResourceName turns the int id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
