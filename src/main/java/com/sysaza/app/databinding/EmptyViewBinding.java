/*
 * Binds the empty_view layout, a LinearLayout holding an icon, a title, a description and a
 * button, to typed final fields. inflate creates the view tree and passes it to bind, which
 * resolves the four views by ID and constructs the binding, or throws a NullPointerException
 * naming the first ID not found.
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

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView tipDesc;

  @NonNull
  public final TextView tipTitle;

  private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyButton,
      @NonNull ImageView emptyIcon, @NonNull TextView tipDesc, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.tipDesc = tipDesc;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because the root is added with
    // addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run emptyButton, emptyIcon, tipDesc, tipTitle; on failure, id holds the ID most
    // recently searched, and that is the one reported.
    missingId: {
      id = R.id.emptyButton;
      TextView emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.tipDesc;
      TextView tipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tipDesc == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // All four views were found; the LinearLayout cast throws a ClassCastException if the root
      // element has another type, and the missing-ID path does not catch it.
      return new EmptyViewBinding((LinearLayout) rootView, emptyButton, emptyIcon, tipDesc,
          tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
