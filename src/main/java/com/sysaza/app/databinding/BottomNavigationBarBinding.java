/*
 * Wraps the bottom_navigation_bar layout, a LinearLayout root holding five BottomNavigationBarItem
 * tabs and six supporting views: two RelativeLayouts, two count TextViews and two plain Views.
 * inflate creates the tree and forwards the root to bind. bind searches for all eleven children by
 * ID in a fixed order and builds an immutable holder only when every lookup succeeds. Callers then
 * read the tabs and count views through the public final fields instead of searching the tree
 * again.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.navigationBottom.BottomNavigationBarItem;

public final class BottomNavigationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BottomNavigationBarItem is a custom view type, so the layout must declare this ID on that
   * class or the typed lookup result will not match.
   */
  @NonNull
  public final BottomNavigationBarItem addressBook;

  @NonNull
  public final RelativeLayout addressBookView;

  @NonNull
  public final BottomNavigationBarItem community;

  @NonNull
  public final BottomNavigationBarItem family;

  /**
   * The two counters, friendCount and messageCount, are ordinary TextViews bound apart from the
   * tab items. The two markers, friendPoint and point, are plain Views.
   */
  @NonNull
  public final TextView friendCount;

  @NonNull
  public final View friendPoint;

  @NonNull
  public final BottomNavigationBarItem message;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final RelativeLayout messageView;

  @NonNull
  public final BottomNavigationBarItem my;

  @NonNull
  public final View point;

  private BottomNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationBarItem addressBook, @NonNull RelativeLayout addressBookView,
      @NonNull BottomNavigationBarItem community, @NonNull BottomNavigationBarItem family,
      @NonNull TextView friendCount, @NonNull View friendPoint,
      @NonNull BottomNavigationBarItem message, @NonNull TextView messageCount,
      @NonNull RelativeLayout messageView, @NonNull BottomNavigationBarItem my,
      @NonNull View point) {
    this.rootView = rootView;
    this.addressBook = addressBook;
    this.addressBookView = addressBookView;
    this.community = community;
    this.family = family;
    this.friendCount = friendCount;
    this.friendPoint = friendPoint;
    this.message = message;
    this.messageCount = messageCount;
    this.messageView = messageView;
    this.my = my;
    this.point = point;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that its root is returned, and it is attached manually
    // only on request. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order, and the first one that returns null ends the block.
    // id keeps that view's ID, so later lookups are skipped and never reported.
    missingId: {
      id = R.id.addressBook;
      BottomNavigationBarItem addressBook = ViewBindings.findChildViewById(rootView, id);
      if (addressBook == null) {
        break missingId;
      }

      id = R.id.addressBookView;
      RelativeLayout addressBookView = ViewBindings.findChildViewById(rootView, id);
      if (addressBookView == null) {
        break missingId;
      }

      id = R.id.community;
      BottomNavigationBarItem community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.family;
      BottomNavigationBarItem family = ViewBindings.findChildViewById(rootView, id);
      if (family == null) {
        break missingId;
      }

      id = R.id.friendCount;
      TextView friendCount = ViewBindings.findChildViewById(rootView, id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.friendPoint;
      View friendPoint = ViewBindings.findChildViewById(rootView, id);
      if (friendPoint == null) {
        break missingId;
      }

      id = R.id.message;
      BottomNavigationBarItem message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageCount;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.messageView;
      RelativeLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.my;
      BottomNavigationBarItem my = ViewBindings.findChildViewById(rootView, id);
      if (my == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. All eleven references are known
      // to be non-null at this point.
      return new BottomNavigationBarBinding((LinearLayout) rootView, addressBook, addressBookView,
          community, family, friendCount, friendPoint, message, messageCount, messageView, my,
          point);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
