/*
 * Binds the family_property_choose_item_view layout to typed view references. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds the name text, the
 * propertyRv list and the typeView container under a LinearLayout root, and the private
 * constructor stores them as final fields. bind either returns a complete binding or throws as
 * soon as one child is absent.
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

public final class FamilyPropertyChooseItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView propertyRv;

  @NonNull
  public final RoundRelativeLayout typeView;

  private FamilyPropertyChooseItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView name, @NonNull RecyclerView propertyRv,
      @NonNull RoundRelativeLayout typeView) {
    this.rootView = rootView;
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
  public static FamilyPropertyChooseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyChooseItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so the call returns the new
    // root rather than the parent, and bind gets the right view; the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.family_property_choose_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyChooseItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup break out with id still holding the resource that
    // was not found. For example, if propertyRv is absent, id equals R.id.propertyRv when the
    // throw below runs.
    missingId: {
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

      // The root cast requires the layout's top element to be a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new FamilyPropertyChooseItemViewBinding((LinearLayout) rootView, name, propertyRv,
          typeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
