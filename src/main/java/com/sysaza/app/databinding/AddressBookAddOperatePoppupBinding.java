/*
 * Binds three required TextView children of a LinearLayout-rooted layout. inflate creates the tree
 * and passes it to bind, which checks each child and only then builds the instance; a missing
 * child makes bind throw.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class AddressBookAddOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final TextView createGroup;

  @NonNull
  public final TextView sweep;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private AddressBookAddOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFriend, @NonNull TextView createGroup, @NonNull TextView sweep) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.createGroup = createGroup;
    this.sweep = sweep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookAddOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): unparented and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookAddOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so the returned view is this layout's root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.address_book_add_operate_poppup, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookAddOperatePoppupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Reaching the return means all three were found. If createGroup is absent, the second lookup
    // breaks with id equal to R.id.createGroup, and sweep is never checked.
    missingId: {
      id = R.id.addFriend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.createGroup;
      TextView createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.sweep;
      TextView sweep = ViewBindings.findChildViewById(rootView, id);
      if (sweep == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AddressBookAddOperatePoppupBinding((LinearLayout) rootView, addFriend, createGroup,
          sweep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
