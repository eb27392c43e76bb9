/*
 * Wraps the address_book_friend_operate_poppup layout, whose LinearLayout root holds three
 * TextViews bound as the fields delete, sendMessage and setRemark. Both inflate overloads inflate
 * the layout and then hand the root to bind. bind looks up each child by ID and throws if any
 * child is absent, so a finished instance always has all four references set.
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

public final class AddressBookFriendOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView sendMessage;

  @NonNull
  public final TextView setRemark;

  private AddressBookFriendOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView sendMessage, @NonNull TextView setRemark) {
    this.rootView = rootView;
    this.delete = delete;
    this.sendMessage = sendMessage;
    this.setRemark = setRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookFriendOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookFriendOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. A manual addView
    // follows only when the caller asks for it, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.address_book_friend_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookFriendOperatePoppupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break carries control out of the labelled block with id still holding the ID that
    // failed. For example, if setRemark is absent, the first two lookups succeed, id ends as
    // R.id.setRemark, and the exception names that resource.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      TextView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.setRemark;
      TextView setRemark = ViewBindings.findChildViewById(rootView, id);
      if (setRemark == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddressBookFriendOperatePoppupBinding((LinearLayout) rootView, delete, sendMessage,
          setRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
