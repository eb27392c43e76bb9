/*
 * Binds the friend_remark_input_dialog layout, a CardView root with an ImageView, a TextView and
 * an EditText, all required; inflate leads into bind, which checks each id and then builds the
 * binding with final fields.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FriendRemarkInputDialogBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that type; a layout with another root fails
   * at the cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText remark;

  private FriendRemarkInputDialogBinding(@NonNull CardView rootView, @NonNull ImageView clear,
      @NonNull TextView confirm, @NonNull EditText remark) {
    this.rootView = rootView;
    this.clear = clear;
    this.confirm = confirm;
    this.remark = remark;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendRemarkInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendRemarkInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the CardView root, not parent.
    View root = inflater.inflate(R.layout.friend_remark_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendRemarkInputDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Order is clear, confirm, remark; with clear present and confirm missing, id holds
    // R.id.confirm when the block breaks, so remark is never searched.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      return new FriendRemarkInputDialogBinding((CardView) rootView, clear, confirm, remark);
    }
    // getResourceName turns that id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
