/*
 * Wraps the address_book_fragment layout in one object that holds a typed, final reference to the
 * root LinearLayout and to each of its eight named child views. Callers reach this object in one
 * of two ways: they inflate a new hierarchy through either inflate overload, or they pass an
 * existing root to bind. Both paths end in bind, which looks up every child once and stores it, so
 * later code reads fields instead of searching the view tree again. The instance holds no other
 * state and never changes after it is built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;

public final class AddressBookFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RecyclerView addressBookRv;

  @NonNull
  public final ImageView chatStatusIcon;

  @NonNull
  public final TextView chatStatusTv;

  @NonNull
  public final LinearLayout lineStatusView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchFriend;

  /**
   * This is typed as a plain View, so only generic View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View statusBar;

  private AddressBookFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull RecyclerView addressBookRv, @NonNull ImageView chatStatusIcon,
      @NonNull TextView chatStatusTv, @NonNull LinearLayout lineStatusView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ImageView searchFriend,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.add = add;
    this.addressBookRv = addressBookRv;
    this.chatStatusIcon = chatStatusIcon;
    this.chatStatusTv = chatStatusTv;
    this.lineStatusView = lineStatusView;
    this.refreshLayout = refreshLayout;
    this.searchFriend = searchFriend;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container, and the caller
    // must attach it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false so that inflate returns the layout's
    // own root, not the parent. The parent is still passed so that it can supply layout params,
    // and the attach happens below.
    View root = inflater.inflate(R.layout.address_book_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before it searches, so a break at the first missing view
    // leaves id naming that view. The lookups run in a fixed order, so only the first absent view
    // is reported, even if more than one is absent.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addressBookRv;
      RecyclerView addressBookRv = ViewBindings.findChildViewById(rootView, id);
      if (addressBookRv == null) {
        break missingId;
      }

      id = R.id.chatStatusIcon;
      ImageView chatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusIcon == null) {
        break missingId;
      }

      id = R.id.chatStatusTv;
      TextView chatStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusTv == null) {
        break missingId;
      }

      id = R.id.lineStatusView;
      LinearLayout lineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchFriend;
      ImageView searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it runs only after all eight
      // children have been found.
      return new AddressBookFragmentBinding((LinearLayout) rootView, add, addressBookRv,
          chatStatusIcon, chatStatusTv, lineStatusView, refreshLayout, searchFriend, statusBar);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
