/*
 * Wraps the address_book_header_view layout and exposes its LinearLayout root, one TextView and
 * four LinearLayout sections as final fields. inflate creates the view tree and can attach it to a
 * parent; bind then resolves the five children by ID in a fixed order. If any child is absent,
 * bind raises a NullPointerException that names that child's resource, so callers never receive a
 * partly filled binding. The object keeps only these references and has no mutable state.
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

public final class AddressBookHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only TextView here; the other four bound children are LinearLayout containers.
   */
  @NonNull
  public final TextView applyNumber;

  @NonNull
  public final LinearLayout chatGroup;

  @NonNull
  public final LinearLayout communityAddressBook;

  @NonNull
  public final LinearLayout communityChatRoom;

  @NonNull
  public final LinearLayout friendApply;

  private AddressBookHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applyNumber, @NonNull LinearLayout chatGroup,
      @NonNull LinearLayout communityAddressBook, @NonNull LinearLayout communityChatRoom,
      @NonNull LinearLayout friendApply) {
    this.rootView = rootView;
    this.applyNumber = applyNumber;
    this.chatGroup = chatGroup;
    this.communityAddressBook = communityAddressBook;
    this.communityChatRoom = communityChatRoom;
    this.friendApply = friendApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done separately
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.address_book_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order matches the field order. The first null result stops the block, and id then
    // identifies that missing view for the error below.
    missingId: {
      id = R.id.applyNumber;
      TextView applyNumber = ViewBindings.findChildViewById(rootView, id);
      if (applyNumber == null) {
        break missingId;
      }

      id = R.id.chatGroup;
      LinearLayout chatGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatGroup == null) {
        break missingId;
      }

      id = R.id.communityAddressBook;
      LinearLayout communityAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (communityAddressBook == null) {
        break missingId;
      }

      id = R.id.communityChatRoom;
      LinearLayout communityChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (communityChatRoom == null) {
        break missingId;
      }

      id = R.id.friendApply;
      LinearLayout friendApply = ViewBindings.findChildViewById(rootView, id);
      if (friendApply == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout must use as its top-level view type.
      return new AddressBookHeaderViewBinding((LinearLayout) rootView, applyNumber, chatGroup,
          communityAddressBook, communityChatRoom, friendApply);
    }
    // This line is reached only through a break, so id always holds the ID of a child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
