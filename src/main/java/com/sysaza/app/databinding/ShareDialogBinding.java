/*
 * Gives typed access to the views of the share_dialog layout: a RoundLinearLayout root holding a
 * cancel text and six LinearLayout targets. inflate builds the layout and hands the root to bind.
 * bind must find all seven child ids before the private constructor runs, and the first absent id
 * ends the lookup with an exception naming it.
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
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout chaincoCircle;

  @NonNull
  public final LinearLayout onlineFriend;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final LinearLayout sinaWeibo;

  @NonNull
  public final LinearLayout wechatCircle;

  @NonNull
  public final LinearLayout wechatFriend;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ShareDialogBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout chaincoCircle, @NonNull LinearLayout onlineFriend,
      @NonNull LinearLayout qq, @NonNull LinearLayout sinaWeibo, @NonNull LinearLayout wechatCircle,
      @NonNull LinearLayout wechatFriend) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.chaincoCircle = chaincoCircle;
    this.onlineFriend = onlineFriend;
    this.qq = qq;
    this.sinaWeibo = sinaWeibo;
    this.wechatCircle = wechatCircle;
    this.wechatFriend = wechatFriend;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's XML layout_ attributes are not
    // applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Adding the view by hand keeps root as the layout's
    // own root, which bind needs, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups run in field order. If only qq were missing, cancel, chaincoCircle and
    // onlineFriend would be found first and the message would name qq.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chaincoCircle;
      LinearLayout chaincoCircle = ViewBindings.findChildViewById(rootView, id);
      if (chaincoCircle == null) {
        break missingId;
      }

      id = R.id.onlineFriend;
      LinearLayout onlineFriend = ViewBindings.findChildViewById(rootView, id);
      if (onlineFriend == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.sinaWeibo;
      LinearLayout sinaWeibo = ViewBindings.findChildViewById(rootView, id);
      if (sinaWeibo == null) {
        break missingId;
      }

      id = R.id.wechatCircle;
      LinearLayout wechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircle == null) {
        break missingId;
      }

      id = R.id.wechatFriend;
      LinearLayout wechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriend == null) {
        break missingId;
      }

      // Cast to RoundLinearLayout because getRoot returns that type, so a root of another type
      // throws a ClassCastException.
      return new ShareDialogBinding((RoundLinearLayout) rootView, cancel, chaincoCircle,
          onlineFriend, qq, sinaWeibo, wechatCircle, wechatFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
