/*
 * Binds a screen whose RelativeLayout root holds a single RecyclerView named
 * communityAddressBookRv. The inflate overloads build the layout and pass it to bind. bind finds
 * the list by id and throws if it is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CommunityAddressBookActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView communityAddressBookRv;

  private CommunityAddressBookActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView communityAddressBookRv) {
    this.rootView = rootView;
    this.communityAddressBookRv = communityAddressBookRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityAddressBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the caller must attach the root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityAddressBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attaching follows and only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_address_book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityAddressBookActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // With a single lookup, any missing-view error names communityAddressBookRv.
    missingId: {
      id = R.id.communityAddressBookRv;
      RecyclerView communityAddressBookRv = ViewBindings.findChildViewById(rootView, id);
      if (communityAddressBookRv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after the list has been found.
      return new CommunityAddressBookActivityBinding((RelativeLayout) rootView,
          communityAddressBookRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
