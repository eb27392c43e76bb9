/*
 * Binds the family_life_reimind_filter_poppup layout, rooted at a LinearLayout, to three TextViews
 * with ids type1, type2 and type3. bind looks them up in numeric order and builds the instance
 * through the private constructor only after all three are found. inflate just creates the tree
 * and calls bind. If any is missing, bind throws with that id's resource name, so a returned
 * binding always has all three fields set.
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

public final class FamilyLifeReimindFilterPoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView type1;

  @NonNull
  public final TextView type2;

  @NonNull
  public final TextView type3;

  private FamilyLifeReimindFilterPoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView type1, @NonNull TextView type2, @NonNull TextView type3) {
    this.rootView = rootView;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLifeReimindFilterPoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLifeReimindFilterPoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the inflater does not attach the root to it; that happens
    // only through addView when requested.
    View root = inflater.inflate(R.layout.family_life_reimind_filter_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLifeReimindFilterPoppupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.type1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type3;
      TextView type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here.
      return new FamilyLifeReimindFilterPoppupBinding((LinearLayout) rootView, type1, type2, type3);
    }
    // For example, if type1 and type2 are found but type3 is absent, id is the type3 id, so the
    // message names type3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
