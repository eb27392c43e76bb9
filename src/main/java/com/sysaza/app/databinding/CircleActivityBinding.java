/*
 * Gives typed access to the circle_activity layout, whose root is the custom RoundLinearLayout,
 * and to its MagicIndicator, publish LinearLayout and ViewPager2. inflate creates the tree and
 * bind resolves the three children in a fixed order, failing on the first that is missing. Callers
 * take the root from getRoot, typed as RoundLinearLayout, to set it as content or attach it
 * elsewhere.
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
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class CircleActivityBinding implements ViewBinding {
  /**
   * The field type must match the layout's top element, because bind casts the root to it.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout publish;

  @NonNull
  public final ViewPager2 viewPager;

  private CircleActivityBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout publish,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.publish = publish;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with the given parent's layout params but without attaching. When
    // attachToParent is true the root is then added as the parent's last child.
    View root = inflater.inflate(R.layout.circle_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.publish;
      LinearLayout publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only after magicIndicator, publish and viewPager are all non-null. The
      // cast throws ClassCastException if the root is not a RoundLinearLayout.
      return new CircleActivityBinding((RoundLinearLayout) rootView, magicIndicator, publish,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
