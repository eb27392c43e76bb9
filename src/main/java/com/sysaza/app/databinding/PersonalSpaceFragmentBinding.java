/*
 * Binds the personal_space_fragment layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds four required LinearLayout children by id. bind then either
 * returns an instance holding them or throws, naming the first id it could not find. All fields
 * are final and set once in the private constructor, so each instance refers to one fixed view
 * tree, whose root getRoot returns.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class PersonalSpaceFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout, typed as RoundLinearLayout because bind casts the passed view to that
   * class; a root of another class fails with ClassCastException after all four children are
   * found.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout business1;

  @NonNull
  public final LinearLayout circle1;

  @NonNull
  public final LinearLayout personalPage1;

  @NonNull
  public final LinearLayout story1;

  private PersonalSpaceFragmentBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout business1, @NonNull LinearLayout circle1,
      @NonNull LinearLayout personalPage1, @NonNull LinearLayout story1) {
    this.rootView = rootView;
    this.business1 = business1;
    this.circle1 = circle1;
    this.personalPage1 = personalPage1;
    this.story1 = story1;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalSpaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes have no container
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalSpaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies layout params,
    // but inflate then returns the layout's own root instead of the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.personal_space_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalSpaceFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.business1;
      LinearLayout business1 = ViewBindings.findChildViewById(rootView, id);
      if (business1 == null) {
        break missingId;
      }

      id = R.id.circle1;
      LinearLayout circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.personalPage1;
      LinearLayout personalPage1 = ViewBindings.findChildViewById(rootView, id);
      if (personalPage1 == null) {
        break missingId;
      }

      id = R.id.story1;
      LinearLayout story1 = ViewBindings.findChildViewById(rootView, id);
      if (story1 == null) {
        break missingId;
      }

      return new PersonalSpaceFragmentBinding((RoundLinearLayout) rootView, business1, circle1,
          personalPage1, story1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
