/*
 * Wraps the basic_info_activity layout, holding a RelativeLayout root and eleven child views: an
 * avatar image, a back icon, a RadioGroup with three RadioButtons, two EditTexts, two TextViews
 * and a plain status-bar View. Both inflate overloads inflate the layout without attaching it,
 * attach it only if asked, and then call bind. bind resolves the eleven children by ID in
 * declaration order and creates the instance only when every one is found. Otherwise it throws
 * with the resource name of the first ID that is missing, so no field is ever left null.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class BasicInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton female;

  /**
   * The RadioGroup and each RadioButton are bound as separate fields, so callers can reach the
   * group and each button directly.
   */
  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final TextView inputLength;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final RadioButton secrecy;

  @NonNull
  public final EditText signature;

  @NonNull
  public final TextView startUse;

  /**
   * This is typed as a plain View, so callers get only the generic View API for it.
   */
  @NonNull
  public final View statusBar;

  private BasicInfoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView back, @NonNull RadioButton female,
      @NonNull RadioGroup gender, @NonNull TextView inputLength, @NonNull RadioButton male,
      @NonNull EditText nickname, @NonNull RadioButton secrecy, @NonNull EditText signature,
      @NonNull TextView startUse, @NonNull View statusBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.female = female;
    this.gender = gender;
    this.inputLength = inputLength;
    this.male = male;
    this.nickname = nickname;
    this.secrecy = secrecy;
    this.signature = signature;
    this.startUse = startUse;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; returning the layout root, not the parent,
    // depends on passing false.
    View root = inflater.inflate(R.layout.basic_info_activity, parent, false);
    // A true flag with a null parent reaches addView on null, so attaching requires a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicInfoActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so whichever lookup breaks leaves its own ID behind. For example,
    // if only signature is missing, the first eight lookups succeed and the error reports
    // R.id.signature.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.gender;
      RadioGroup gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.inputLength;
      TextView inputLength = ViewBindings.findChildViewById(rootView, id);
      if (inputLength == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.secrecy;
      RadioButton secrecy = ViewBindings.findChildViewById(rootView, id);
      if (secrecy == null) {
        break missingId;
      }

      id = R.id.signature;
      EditText signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.startUse;
      TextView startUse = ViewBindings.findChildViewById(rootView, id);
      if (startUse == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout.
      return new BasicInfoActivityBinding((RelativeLayout) rootView, avatar, back, female, gender,
          inputLength, male, nickname, secrecy, signature, startUse, statusBar);
    }
    // This code is reached only when a lookup returned null; a successful bind returns from inside
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
