/*
 * Binds the family_rule_activity layout: a LinearLayout root holding two ImageView buttons, a
 * MagicIndicator and a ViewPager2. Callers inflate or bind once and then reach those four views
 * through the final fields. bind looks each one up in declared order and throws with the resource
 * name of the first it cannot find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;

public final class FamilyRuleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and set once by the private constructor, so they keep pointing at the views
   * of the tree passed to bind.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FamilyRuleActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView edit, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.edit = edit;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRuleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRuleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching here would make inflate return
    // the parent and break bind.
    View root = inflater.inflate(R.layout.family_rule_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRuleActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.back;
      // back is looked up first and viewPager last; a missing earlier child stops the search
      // before later ones are tried.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FamilyRuleActivityBinding((LinearLayout) rootView, back, edit, magicIndicator,
          viewPager);
    }
    // For example, if back and edit resolve but magicIndicator does not, id is R.id.magicIndicator
    // when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
