/*
 * Binds the activities_center_activity layout, exposing the root LinearLayout plus six children: a
 * back and a publish ImageView, a keyword EditText, a line View, a MagicIndicator and a
 * ViewPager2. Creation runs through inflate, then bind, then the private constructor. bind throws
 * a NullPointerException naming the first absent id instead of returning a partial binding.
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

public final class ActivitiesCenterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView publish;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitiesCenterActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText keyword, @NonNull View line, @NonNull MagicIndicator magicIndicator,
      @NonNull ImageView publish, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.keyword = keyword;
    this.line = line;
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
  public static ActivitiesCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout parameters during inflation; when attachToParent
    // is true the parent must be non-null, since it is then used directly to add the root before
    // binding.
    View root = inflater.inflate(R.layout.activities_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesCenterActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups go in alphabetical order of id name, back through viewPager, so when several views
    // are missing the one reported is the alphabetically first, not the first in the layout. Each
    // result is cast to the local variable's type, so a view of another class under the same id
    // fails with ClassCastException rather than reaching the missing-view path.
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
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.publish;
      ImageView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; any other root type raises ClassCastException
      // here even when all six children were found.
      return new ActivitiesCenterActivityBinding((LinearLayout) rootView, back, keyword, line,
          magicIndicator, publish, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
