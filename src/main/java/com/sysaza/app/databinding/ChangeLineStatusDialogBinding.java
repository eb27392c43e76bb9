/*
 * Binds change_line_status_dialog, a RoundLinearLayout root holding a TextView and ImageView plus
 * two parallel groups, online and offline. Each group is made of a SquareRelativeLayout, a
 * RoundRelativeLayout, a RoundLinearLayout, an ImageView and two TextViews. inflate creates the
 * layout and passes its root to bind. bind resolves fourteen ids one at a time and throws on the
 * first absent one. The argument list it builds must stay in step with the constructor's parameter
 * order.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ChangeLineStatusDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; although it shares its type with offlineBack and onlineBack, it
   * is a separate view from both.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final ImageView currentStatusIcon;

  @NonNull
  public final RoundLinearLayout offlineBack;

  @NonNull
  public final RoundRelativeLayout offlineBorderBack;

  @NonNull
  public final TextView offlineDesc;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final SquareRelativeLayout offlineView;

  @NonNull
  public final RoundLinearLayout onlineBack;

  @NonNull
  public final RoundRelativeLayout onlineBorderBack;

  @NonNull
  public final TextView onlineDesc;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final TextView onlineTitle;

  @NonNull
  public final SquareRelativeLayout onlineView;

  /**
   * Several parameters share a type, for example five TextViews and three ImageViews, so swapping
   * two arguments still compiles; the argument order in bind must match this list.
   */
  private ChangeLineStatusDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView currentStatus, @NonNull ImageView currentStatusIcon,
      @NonNull RoundLinearLayout offlineBack,
      @NonNull RoundRelativeLayout offlineBorderBack, @NonNull TextView offlineDesc,
      @NonNull ImageView offlineIcon, @NonNull TextView offlineTitle,
      @NonNull SquareRelativeLayout offlineView, @NonNull RoundLinearLayout onlineBack,
      @NonNull RoundRelativeLayout onlineBorderBack, @NonNull TextView onlineDesc,
      @NonNull ImageView onlineIcon, @NonNull TextView onlineTitle,
      @NonNull SquareRelativeLayout onlineView) {
    this.rootView = rootView;
    this.currentStatus = currentStatus;
    this.currentStatusIcon = currentStatusIcon;
    this.offlineBack = offlineBack;
    this.offlineBorderBack = offlineBorderBack;
    this.offlineDesc = offlineDesc;
    this.offlineIcon = offlineIcon;
    this.offlineTitle = offlineTitle;
    this.offlineView = offlineView;
    this.onlineBack = onlineBack;
    this.onlineBorderBack = onlineBorderBack;
    this.onlineDesc = onlineDesc;
    this.onlineIcon = onlineIcon;
    this.onlineTitle = onlineTitle;
    this.onlineView = onlineView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLineStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches the root, e.g. as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLineStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching happens below through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.change_line_status_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLineStatusDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, reported below.
    int id;
    missingId: {
      // Fourteen lookups run in declaration order, offline group before online. The first that
      // returns null ends the block with id still set to it, so later ids are never checked; e.g.
      // if both offlineIcon and onlineIcon were absent, only offlineIcon would be reported.
      id = R.id.currentStatus;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.currentStatusIcon;
      ImageView currentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusIcon == null) {
        break missingId;
      }

      id = R.id.offlineBack;
      // findChildViewById only searches the root's descendants, so offlineBack cannot resolve to
      // the RoundLinearLayout root even though the types match.
      RoundLinearLayout offlineBack = ViewBindings.findChildViewById(rootView, id);
      if (offlineBack == null) {
        break missingId;
      }

      id = R.id.offlineBorderBack;
      RoundRelativeLayout offlineBorderBack = ViewBindings.findChildViewById(rootView, id);
      if (offlineBorderBack == null) {
        break missingId;
      }

      id = R.id.offlineDesc;
      TextView offlineDesc = ViewBindings.findChildViewById(rootView, id);
      if (offlineDesc == null) {
        break missingId;
      }

      id = R.id.offlineIcon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      id = R.id.offlineTitle;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.offlineView;
      SquareRelativeLayout offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.onlineBack;
      // Like offlineBack, this is a descendant and never the root itself.
      RoundLinearLayout onlineBack = ViewBindings.findChildViewById(rootView, id);
      if (onlineBack == null) {
        break missingId;
      }

      id = R.id.onlineBorderBack;
      RoundRelativeLayout onlineBorderBack = ViewBindings.findChildViewById(rootView, id);
      if (onlineBorderBack == null) {
        break missingId;
      }

      id = R.id.onlineDesc;
      TextView onlineDesc = ViewBindings.findChildViewById(rootView, id);
      if (onlineDesc == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.onlineTitle;
      TextView onlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineTitle == null) {
        break missingId;
      }

      id = R.id.onlineView;
      SquareRelativeLayout onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast needs the inflated root to be
      // a RoundLinearLayout.
      return new ChangeLineStatusDialogBinding((RoundLinearLayout) rootView, currentStatus,
          currentStatusIcon, offlineBack, offlineBorderBack, offlineDesc, offlineIcon, offlineTitle,
          offlineView, onlineBack, onlineBorderBack, onlineDesc, onlineIcon, onlineTitle,
          onlineView);
    }
    // getResourceName turns the failing id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
