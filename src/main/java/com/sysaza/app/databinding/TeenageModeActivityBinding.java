/*
 * Binds the teenage mode screen layout, with a LinearLayout root, to fields for an agreement text,
 * a checkbox ImageView, a plain View called phoneLine and a start TextView. inflate builds the
 * view tree and passes its root to bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first missing id.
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

public final class TeenageModeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView teenageModeStart;

  private TeenageModeActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView checkbox, @NonNull View phoneLine, @NonNull TextView teenageModeStart) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.checkbox = checkbox;
    this.phoneLine = phoneLine;
    this.teenageModeStart = teenageModeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeenageModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenageModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, reaches bind. Attachment
    // below requires parent to be non-null.
    View root = inflater.inflate(R.layout.teenage_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenageModeActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks here with id holding the failing id.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      // As a plain View, this accepts any view type carrying the id.
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.teenageModeStart;
      TextView teenageModeStart = ViewBindings.findChildViewById(rootView, id);
      if (teenageModeStart == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TeenageModeActivityBinding((LinearLayout) rootView, agreement, checkbox, phoneLine,
          teenageModeStart);
    }
    // For example, with agreement and checkbox present but phoneLine absent, the message carries
    // R.id.phoneLine's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
