/*
 * Binds the views of one inflated layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up each child by id and fails fast if one is absent. The root must be a
 * LinearLayout. All fields are final and are set once in the private constructor, so a binding
 * keeps pointing at the tree it was built from.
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

/**
 * Binding for community_content_manage_activity.xml; every field is a required child of the root.
 */
public final class CommunityContentManageActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so callers reach it only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private CommunityContentManageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull EditText keyword, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.keyword = keyword;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityContentManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityContentManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; attaching happens by hand
    // below. A non-null parent still lets the inflater generate layout params for the root.
    View root = inflater.inflate(R.layout.community_content_manage_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static CommunityContentManageActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches rootView's descendants, not rootView itself. The result type is
      // inferred from the assignment, so a view of another class with this id throws
      // ClassCastException at this line.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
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

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CommunityContentManageActivityBinding((LinearLayout) rootView, back, keyword,
          magicIndicator, viewPager);
    }
    // id still holds the last lookup attempted, which is the one that failed; a missing keyword
    // view, for example, gives a full resource name such as com.sysaza.app:id/keyword.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
