/*
 * Inflates personal_moment_activity, or wraps a view already inflated from it, and looks up four
 * required child views by id. It keeps them in final fields beside a RoundLinearLayout root.
 * Construction always passes through bind, which returns a binding only if all four lookups
 * succeed. Otherwise bind throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class PersonalMomentActivityBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView momentRv;

  @NonNull
  public final LinearLayout publish;

  private PersonalMomentActivityBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView date, @NonNull RecyclerView momentRv,
      @NonNull LinearLayout publish) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.momentRv = momentRv;
    this.publish = publish;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMomentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMomentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then calls addView itself, so the parent only provides layout params
    // here. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_moment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMomentActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, if arrow and date are found but momentRv is null, the break leaves id as
    // R.id.momentRv. That id is reported, and publish is never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.momentRv;
      RecyclerView momentRv = ViewBindings.findChildViewById(rootView, id);
      if (momentRv == null) {
        break missingId;
      }

      id = R.id.publish;
      LinearLayout publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout, or this cast throws ClassCastException; all four
      // child views are non-null at this point.
      return new PersonalMomentActivityBinding((RoundLinearLayout) rootView, arrow, date, momentRv,
          publish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
