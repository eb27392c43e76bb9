/*
 * Binds the vote_fragment layout, a LinearLayout root holding a MagicIndicator, a publish
 * container and a ViewPager2. inflate builds the tree and passes its root to bind. bind requires
 * all three children and either returns the binding or throws a NullPointerException naming the
 * first missing id.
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

public final class VoteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The MagicIndicator type is the project's own widget. A view of any other type under this id
   * fails the cast in bind.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout publish;

  @NonNull
  public final ViewPager2 viewPager;

  private VoteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout publish,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.publish = publish;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, even when a parent is
    // given. Attaching with a null parent throws from addView.
    View root = inflater.inflate(R.layout.vote_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    // The lookup order is magicIndicator, then publish, then viewPager. For example, if publish
    // and viewPager are both missing, the message names publish.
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

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // pass.
      return new VoteFragmentBinding((LinearLayout) rootView, magicIndicator, publish, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
