/*
 * Binds the userinfo_edit_activity layout, a ScrollView root, to thirteen child views: a
 * RoundedImageView avatar, five TextViews and seven LinearLayouts. inflate builds the tree and
 * forwards its root to bind. bind resolves the children one by one in a fixed order and calls the
 * private constructor only when none is missing. The result holds final references, so a caller
 * works with the same view instances for as long as it keeps the binding.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class UserinfoEditActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A RoundedImageView from the app's widget package. bind gets it through findChildViewById's
   * generic return, so a view of another type under this id throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout avatarView;

  @NonNull
  public final LinearLayout communityVerifyView;

  @NonNull
  public final TextView gender;

  @NonNull
  public final LinearLayout genderView;

  @NonNull
  public final LinearLayout lineStatusView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameView;

  @NonNull
  public final TextView onlineStatus;

  /**
   * Bound as a LinearLayout; the cast in bind requires the view with this id to be one.
   */
  @NonNull
  public final LinearLayout qrCode;

  @NonNull
  public final TextView signature;

  @NonNull
  public final LinearLayout signatureView;

  @NonNull
  public final TextView statusText;

  private UserinfoEditActivityBinding(@NonNull ScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout avatarView,
      @NonNull LinearLayout communityVerifyView, @NonNull TextView gender,
      @NonNull LinearLayout genderView, @NonNull LinearLayout lineStatusView,
      @NonNull TextView nickname, @NonNull LinearLayout nicknameView,
      @NonNull TextView onlineStatus, @NonNull LinearLayout qrCode, @NonNull TextView signature,
      @NonNull LinearLayout signatureView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.communityVerifyView = communityVerifyView;
    this.gender = gender;
    this.genderView = genderView;
    this.lineStatusView = lineStatusView;
    this.nickname = nickname;
    this.nicknameView = nicknameView;
    this.onlineStatus = onlineStatus;
    this.qrCode = qrCode;
    this.signature = signature;
    this.signatureView = signatureView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinfoEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the ScrollView as the returned view, which
    // bind's cast relies on. With attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.userinfo_edit_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoEditActivityBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing child, so later children are not
      // searched once one fails.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      LinearLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.communityVerifyView;
      LinearLayout communityVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (communityVerifyView == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderView;
      LinearLayout genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.lineStatusView;
      LinearLayout lineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameView;
      LinearLayout nicknameView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameView == null) {
        break missingId;
      }

      id = R.id.onlineStatus;
      TextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.qrCode;
      LinearLayout qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signatureView;
      LinearLayout signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Thirteen children are passed in constructor order. Swapping two arguments of the same
      // type, such as two LinearLayouts, would compile yet bind the wrong views.
      return new UserinfoEditActivityBinding((ScrollView) rootView, avatar, avatarView,
          communityVerifyView, gender, genderView, lineStatusView, nickname, nicknameView,
          onlineStatus, qrCode, signature, signatureView, statusText);
    }
    // Example: a layout with every child except signature ends here with id equal to
    // R.id.signature, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
