/*
 * Gives typed access to the views of the setting_activity layout, whose root is a ScrollView.
 * inflate builds the layout and passes the root to bind. bind checks thirteen child ids in the
 * order the fields are declared, and calls the private constructor only when every one is found.
 * Callers reach each view through its public final field, and getRoot returns the ScrollView
 * itself.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.switchButton.SwitchButton;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final LinearLayout checkUpdate;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout destroyAccount;

  /**
   * Typed only as View, so bind accepts any widget with this id, but callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View isNew;

  @NonNull
  public final TextView logout;

  /**
   * A SwitchButton from the app's own widget package. The lookup in bind throws a
   * ClassCastException if the view with this id is of another type.
   */
  @NonNull
  public final SwitchButton supportSb;

  @NonNull
  public final LinearLayout supportView;

  @NonNull
  public final LinearLayout teenageMode;

  @NonNull
  public final LinearLayout updatePassword;

  @NonNull
  public final LinearLayout updateTelephone;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance comes from bind with all thirteen views already checked non-null.
   */
  private SettingActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutUs,
      @NonNull TextView cacheSize, @NonNull LinearLayout checkUpdate,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout destroyAccount, @NonNull View isNew,
      @NonNull TextView logout, @NonNull SwitchButton supportSb,
      @NonNull LinearLayout supportView, @NonNull LinearLayout teenageMode,
      @NonNull LinearLayout updatePassword, @NonNull LinearLayout updateTelephone,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.cacheSize = cacheSize;
    this.checkUpdate = checkUpdate;
    this.clearCache = clearCache;
    this.destroyAccount = destroyAccount;
    this.isNew = isNew;
    this.logout = logout;
    this.supportSb = supportSb;
    this.supportView = supportView;
    this.teenageMode = teenageMode;
    this.updatePassword = updatePassword;
    this.updateTelephone = updateTelephone;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout params
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, so root is
    // always the layout's own root, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup first stores its id, then breaks out on null. For example, if aboutUs and
    // cacheSize are found but checkUpdate is not, id is R.id.checkUpdate when the block exits and
    // the message names that id.
    missingId: {
      id = R.id.aboutUs;
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.checkUpdate;
      LinearLayout checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.destroyAccount;
      LinearLayout destroyAccount = ViewBindings.findChildViewById(rootView, id);
      if (destroyAccount == null) {
        break missingId;
      }

      id = R.id.isNew;
      View isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.supportSb;
      SwitchButton supportSb = ViewBindings.findChildViewById(rootView, id);
      if (supportSb == null) {
        break missingId;
      }

      id = R.id.supportView;
      LinearLayout supportView = ViewBindings.findChildViewById(rootView, id);
      if (supportView == null) {
        break missingId;
      }

      id = R.id.teenageMode;
      LinearLayout teenageMode = ViewBindings.findChildViewById(rootView, id);
      if (teenageMode == null) {
        break missingId;
      }

      id = R.id.updatePassword;
      LinearLayout updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.updateTelephone;
      LinearLayout updateTelephone = ViewBindings.findChildViewById(rootView, id);
      if (updateTelephone == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView, the type getRoot returns.
      return new SettingActivityBinding((ScrollView) rootView, aboutUs, cacheSize, checkUpdate,
          clearCache, destroyAccount, isNew, logout, supportSb, supportView, teenageMode,
          updatePassword, updateTelephone, version);
    }
    // getResourceName gives the full resource name, with its package, type and entry, so the
    // message points at the exact id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
