/*
 * Binds the fragment_family_space layout, whose root is the app's RoundLinearLayout, to seven
 * required child views: five RoundLinearLayouts and two RelativeLayouts. Callers get an instance
 * through inflate or bind; inflate only builds the view tree and hands its root to bind, which
 * searches for each id and then calls the private constructor. The fields are final and set once,
 * so the binding holds no state beyond these view references.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FragmentFamilySpaceBinding implements ViewBinding {
  /**
   * The root shares the RoundLinearLayout type with most children but is not looked up by id; bind
   * receives it and casts it directly.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundLinearLayout familyHonor;

  @NonNull
  public final RoundLinearLayout familyLetter;

  @NonNull
  public final RelativeLayout familyLifeRemind;

  @NonNull
  public final RoundLinearLayout familyPlant;

  @NonNull
  public final RoundLinearLayout familyProperty;

  @NonNull
  public final RoundLinearLayout familyReading;

  @NonNull
  public final RelativeLayout familyRule;

  private FragmentFamilySpaceBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout familyHonor, @NonNull RoundLinearLayout familyLetter,
      @NonNull RelativeLayout familyLifeRemind, @NonNull RoundLinearLayout familyPlant,
      @NonNull RoundLinearLayout familyProperty, @NonNull RoundLinearLayout familyReading,
      @NonNull RelativeLayout familyRule) {
    this.rootView = rootView;
    this.familyHonor = familyHonor;
    this.familyLetter = familyLetter;
    this.familyLifeRemind = familyLifeRemind;
    this.familyPlant = familyPlant;
    this.familyProperty = familyProperty;
    this.familyReading = familyReading;
    this.familyRule = familyRule;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the inflated root as the return value while still
    // resolving its layout params against parent.
    View root = inflater.inflate(R.layout.fragment_family_space, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilySpaceBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // The seven lookups run in field declaration order; the first null breaks here, so later ids
    // are never searched and only that one id reaches the message.
    missingId: {
      id = R.id.familyHonor;
      RoundLinearLayout familyHonor = ViewBindings.findChildViewById(rootView, id);
      if (familyHonor == null) {
        break missingId;
      }

      id = R.id.familyLetter;
      RoundLinearLayout familyLetter = ViewBindings.findChildViewById(rootView, id);
      if (familyLetter == null) {
        break missingId;
      }

      id = R.id.familyLifeRemind;
      RelativeLayout familyLifeRemind = ViewBindings.findChildViewById(rootView, id);
      if (familyLifeRemind == null) {
        break missingId;
      }

      id = R.id.familyPlant;
      RoundLinearLayout familyPlant = ViewBindings.findChildViewById(rootView, id);
      if (familyPlant == null) {
        break missingId;
      }

      id = R.id.familyProperty;
      RoundLinearLayout familyProperty = ViewBindings.findChildViewById(rootView, id);
      if (familyProperty == null) {
        break missingId;
      }

      id = R.id.familyReading;
      RoundLinearLayout familyReading = ViewBindings.findChildViewById(rootView, id);
      if (familyReading == null) {
        break missingId;
      }

      id = R.id.familyRule;
      RelativeLayout familyRule = ViewBindings.findChildViewById(rootView, id);
      if (familyRule == null) {
        break missingId;
      }

      return new FragmentFamilySpaceBinding((RoundLinearLayout) rootView, familyHonor, familyLetter,
          familyLifeRemind, familyPlant, familyProperty, familyReading, familyRule);
    }
    // For a missing familyRule, the last lookup, id is R.id.familyRule and the message ends in
    // id/familyRule even though the other six were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
