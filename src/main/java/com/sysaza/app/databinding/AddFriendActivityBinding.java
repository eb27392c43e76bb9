/*
 * Gives typed access to four required children of a LinearLayout-rooted layout: three
 * LinearLayouts and one RoundLinearLayout. Both inflate overloads end in bind, which resolves each
 * child by id and returns a binding only when all four exist.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class AddFriendActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout communityAddressBook;

  @NonNull
  public final LinearLayout myQrcode;

  /**
   * Typed as RoundLinearLayout, so a plain LinearLayout under this id would throw
   * ClassCastException during bind.
   */
  @NonNull
  public final RoundLinearLayout searchFriend;

  @NonNull
  public final LinearLayout sweep;

  /**
   * Called only from bind, with four views already checked for null.
   */
  private AddFriendActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout communityAddressBook, @NonNull LinearLayout myQrcode,
      @NonNull RoundLinearLayout searchFriend, @NonNull LinearLayout sweep) {
    this.rootView = rootView;
    this.communityAddressBook = communityAddressBook;
    this.myQrcode = myQrcode;
    this.searchFriend = searchFriend;
    this.sweep = sweep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.add_friend_activity, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Any null lookup breaks here with id still set. Checks run communityAddressBook, myQrcode,
    // searchFriend, then sweep, so with myQrcode missing the error names myQrcode and sweep is
    // never looked up.
    missingId: {
      id = R.id.communityAddressBook;
      LinearLayout communityAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (communityAddressBook == null) {
        break missingId;
      }

      id = R.id.myQrcode;
      LinearLayout myQrcode = ViewBindings.findChildViewById(rootView, id);
      if (myQrcode == null) {
        break missingId;
      }

      id = R.id.searchFriend;
      RoundLinearLayout searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      id = R.id.sweep;
      LinearLayout sweep = ViewBindings.findChildViewById(rootView, id);
      if (sweep == null) {
        break missingId;
      }

      return new AddFriendActivityBinding((LinearLayout) rootView, communityAddressBook, myQrcode,
          searchFriend, sweep);
    }
    // Turns the id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
