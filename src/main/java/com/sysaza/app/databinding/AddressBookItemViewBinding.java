/*
 * Wraps the address_book_item_view layout: a LinearLayout root holding an avatar image, a gender
 * icon, a nickname label and an operate icon. inflate builds the tree and passes it to bind, or a
 * caller can call bind directly on a root it already has. bind fills each field by searching for
 * its ID, except itemView, which is simply the root itself. The finished object is immutable and
 * only gives access to these views.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class AddressBookItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView gender;

  /**
   * itemView refers to the same object as rootView, so getRoot() and itemView are interchangeable.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView operate;

  private AddressBookItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView gender, @NonNull LinearLayout itemView,
      @NonNull TextView nickname, @NonNull ImageView operate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.itemView = itemView;
    this.nickname = nickname;
    this.operate = operate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.address_book_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a child lookup, so it needs no null check and can
      // never be the missing view reported below.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as rootView and once as itemView.
      return new AddressBookItemViewBinding((LinearLayout) rootView, avatar, gender, itemView,
          nickname, operate);
    }
    // This line runs only after a break, so id names the avatar, gender, nickname or operate view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
