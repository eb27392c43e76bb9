/*
 * Binds family_invite_member_activity. inflate builds a LinearLayout-rooted tree, and bind finds
 * its two required LinearLayout children by ID. A binding is returned only if both are present;
 * otherwise bind throws a NullPointerException naming the first absent ID.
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

/**
 * A view binding class for the layout family_invite_member_activity.xml.
 */
public final class FamilyInviteMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the view with this ID must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout inviteOnlineFriend;

  @NonNull
  public final LinearLayout shareWechat;

  private FamilyInviteMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inviteOnlineFriend, @NonNull LinearLayout shareWechat) {
    this.rootView = rootView;
    this.inviteOnlineFriend = inviteOnlineFriend;
    this.shareWechat = shareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyInviteMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyInviteMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. The root is attached below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_invite_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyInviteMemberActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is checked first, so if both children are missing only this one is reported.
      id = R.id.inviteOnlineFriend;
      LinearLayout inviteOnlineFriend = ViewBindings.findChildViewById(rootView, id);
      if (inviteOnlineFriend == null) {
        break missingId;
      }

      id = R.id.shareWechat;
      LinearLayout shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after both lookups succeed.
      return new FamilyInviteMemberActivityBinding((LinearLayout) rootView, inviteOnlineFriend,
          shareWechat);
    }
    // Turns the failed ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
