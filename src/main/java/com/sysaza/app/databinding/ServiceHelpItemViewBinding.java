/*
 * Gives typed access to the views of the service_help_item_view layout. Both inflate overloads
 * build the layout and pass its root to bind. bind looks up each required child by id and hands
 * all of them to the private constructor. The fields are final, so a binding always refers to the
 * views found at bind time.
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

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ServiceHelpItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ServiceHelpItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView introduce, @NonNull TextView title,
      @NonNull LinearLayout titleView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.introduce = introduce;
    this.title = title;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceHelpItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceHelpItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.service_help_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceHelpItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to RoundLinearLayout, so a layout whose root is another type fails here
      // with a ClassCastException.
      return new ServiceHelpItemViewBinding((RoundLinearLayout) rootView, arrow, introduce, title,
          titleView);
    }
    // Reached only through a break, so id still holds the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
