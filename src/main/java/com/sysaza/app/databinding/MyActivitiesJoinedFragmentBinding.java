/*
 * Holds typed references to the indicator and pager inside the my_activities_joined_fragment
 * LinearLayout root. Both inflate overloads build the tree and pass it to bind. bind is the only
 * caller of the private constructor, so every instance has all views set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;

/**
 * Binding for my_activities_joined_fragment.xml; every field is a required child of the root.
 */
public final class MyActivitiesJoinedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private MyActivitiesJoinedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyActivitiesJoinedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivitiesJoinedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.my_activities_joined_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is attached before bind
      // runs, so it stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActivitiesJoinedFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      // The cast requires the layout root to be a LinearLayout; any other view throws
      // ClassCastException.
      return new MyActivitiesJoinedFragmentBinding((LinearLayout) rootView, magicIndicator,
          viewPager);
    }
    // Reached only through a break, so id names the failed lookup: with the indicator found and
    // viewPager missing, the message ends in ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
