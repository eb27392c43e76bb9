/*
 * Exposes the telephone-input layout, a LinearLayout root holding two TextViews, a nested
 * LinearLayout, a NumberKeyboard, an EditText and an ImageView. Inflation always ends in bind,
 * which resolves the six ids in order. bind either calls the private constructor with every view
 * found or throws for the first id that is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.NumberKeyboard;

/**
 * Binding for telephone_input_activity.xml; every field is a required child of the root.
 */
public final class TelephoneInputActivityBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * Held as a LinearLayout; because bind's lookup is generic, a view of another type under this id
   * fails with ClassCastException rather than null.
   */
  @NonNull
  public final LinearLayout getCode;

  @NonNull
  public final NumberKeyboard keyboard;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final ImageView telephoneClear;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after all six lookups succeed.
   */
  private TelephoneInputActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull LinearLayout getCode, @NonNull NumberKeyboard keyboard, @NonNull EditText telephone,
      @NonNull ImageView telephoneClear, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.getCode = getCode;
    this.keyboard = keyboard;
    this.telephone = telephone;
    this.telephoneClear = telephoneClear;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelephoneInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelephoneInputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.telephone_input_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelephoneInputActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        // Exits the labeled block with id still R.id.desc, skipping the return.
        break missingId;
      }

      id = R.id.getCode;
      LinearLayout getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.keyboard;
      NumberKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.telephoneClear;
      ImageView telephoneClear = ViewBindings.findChildViewById(rootView, id);
      if (telephoneClear == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a LinearLayout.
      return new TelephoneInputActivityBinding((LinearLayout) rootView, desc, getCode, keyboard,
          telephone, telephoneClear, title);
    }
    // Example: desc, getCode and keyboard found but telephone missing leaves id at R.id.telephone,
    // giving a message ending in ':id/telephone'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
