/*
 * Binds the layout R.layout.flea_market_activity and exposes a back ImageView, a keyword EditText,
 * a sort ImageView, a publish LinearLayout, a plain View named line, a MagicIndicator and a
 * ViewPager2. inflate builds the tree and bind resolves seven ids in order, stopping and throwing
 * at the first one missing. The root must be a LinearLayout. Nothing here connects the indicator
 * to the pager; both are only held for callers.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;

public final class FleaMarketActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText keyword;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout publish;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final ViewPager2 viewPager;

  private FleaMarketActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText keyword, @NonNull View line, @NonNull MagicIndicator magicIndicator,
      @NonNull LinearLayout publish, @NonNull ImageView sort, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.keyword = keyword;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.publish = publish;
    this.sort = sort;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it must be non-null if attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.flea_market_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break lands after the block with id set to the failing lookup; for example,
    // R.id.magicIndicator when back, keyword and line exist but the indicator does not.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // findChildViewById is generic, so the cast to MagicIndicator happens on assignment; a view
      // of another class under this id throws ClassCastException here rather than being reported
      // as missing.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.publish;
      LinearLayout publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded and the root is a LinearLayout.
      return new FleaMarketActivityBinding((LinearLayout) rootView, back, keyword, line,
          magicIndicator, publish, sort, viewPager);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
