/*
 * Binds one row of the invite_friend_record_item_view layout: a RoundedImageView avatar and
 * TextViews namePhone and registerTime under a LinearLayout root. inflate builds the row, and bind
 * checks the three children in turn, returning an instance only when all of them exist.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class InviteFriendRecordItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView namePhone;

  @NonNull
  public final TextView registerTime;

  private InviteFriendRecordItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView namePhone,
      @NonNull TextView registerTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.namePhone = namePhone;
    this.registerTime = registerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendRecordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendRecordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. With attachToParent true it is added
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.invite_friend_record_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendRecordItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it holds the missing view's ID. With
    // avatar present but namePhone absent, id is R.id.namePhone when the block exits.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.namePhone;
      TextView namePhone = ViewBindings.findChildViewById(rootView, id);
      if (namePhone == null) {
        break missingId;
      }

      id = R.id.registerTime;
      TextView registerTime = ViewBindings.findChildViewById(rootView, id);
      if (registerTime == null) {
        break missingId;
      }

      return new InviteFriendRecordItemViewBinding((LinearLayout) rootView, avatar, namePhone,
          registerTime);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
