/*
 * Holds the views of the invite_friend_activity layout, whose root is a ScrollView: text for the
 * activity rule, an invite control, invite and reward counts, and an inviteRecord LinearLayout.
 * inflate creates the tree, and bind resolves the five children by ID. It returns a ready instance
 * or throws with the name of the first child it cannot find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class InviteFriendActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activityRule;

  @NonNull
  public final TextView invite;

  @NonNull
  public final TextView inviteNumber;

  /**
   * Unlike the other four children, this is a LinearLayout. The assignment in bind throws
   * ClassCastException if the view with this ID is of another type.
   */
  @NonNull
  public final LinearLayout inviteRecord;

  @NonNull
  public final TextView rewardNumber;

  private InviteFriendActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView activityRule, @NonNull TextView invite, @NonNull TextView inviteNumber,
      @NonNull LinearLayout inviteRecord, @NonNull TextView rewardNumber) {
    this.rootView = rootView;
    this.activityRule = activityRule;
    this.invite = invite;
    this.inviteNumber = inviteNumber;
    this.inviteRecord = inviteRecord;
    this.rewardNumber = rewardNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds the ScrollView with no parent and leaves it unattached.
   */
  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_friend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendActivityBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order: activityRule, invite, inviteNumber, inviteRecord,
    // rewardNumber. If inviteNumber is the first one missing, the two after it are never looked up
    // and the exception names inviteNumber.
    missingId: {
      id = R.id.activityRule;
      TextView activityRule = ViewBindings.findChildViewById(rootView, id);
      if (activityRule == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.inviteNumber;
      TextView inviteNumber = ViewBindings.findChildViewById(rootView, id);
      if (inviteNumber == null) {
        break missingId;
      }

      id = R.id.inviteRecord;
      LinearLayout inviteRecord = ViewBindings.findChildViewById(rootView, id);
      if (inviteRecord == null) {
        break missingId;
      }

      id = R.id.rewardNumber;
      TextView rewardNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumber == null) {
        break missingId;
      }

      return new InviteFriendActivityBinding((ScrollView) rootView, activityRule, invite,
          inviteNumber, inviteRecord, rewardNumber);
    }
    // bind throws a NullPointerException rather than returning null, so callers of bind and
    // inflate never need a null check on the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
