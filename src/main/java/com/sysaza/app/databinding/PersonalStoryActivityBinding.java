/*
 * Binds the personal_story_activity layout to typed fields: an ImageView, a MagicIndicator, a
 * TextView and a ViewPager2 under a LinearLayout root. inflate produces the view tree, and bind
 * resolves each required child by id. bind returns an instance that holds them, or throws with the
 * resource name of the first one absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;

public final class PersonalStoryActivityBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the supplied view to LinearLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView publish;

  @NonNull
  public final ViewPager2 viewPager;

  private PersonalStoryActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView publish,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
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
  public static PersonalStoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalStoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root;
    // attaching is done separately below so bind never receives the parent.
    View root = inflater.inflate(R.layout.personal_story_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalStoryActivityBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    // Example: if back and magicIndicator are present but publish is not, id still holds
    // R.id.publish when the break runs, so the message names publish and viewPager is never
    // searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PersonalStoryActivityBinding((LinearLayout) rootView, back, magicIndicator,
          publish, viewPager);
    }
    // Reached only through a break; id is the one most recently assigned before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
