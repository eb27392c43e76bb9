/*
 * Binds the community_manager_item_view layout to six typed child views plus its LinearLayout
 * root. inflate creates the view tree and delegates to bind. bind looks up avatar, date, nickname,
 * operate, roleType and status in that order and throws at the first one absent, so a returned
 * binding has all six set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class CommunityManagerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RoundedImageView is an app-defined widget. bind assigns the lookup to this type, so a view of
   * another class under this ID throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView operate;

  @NonNull
  public final TextView roleType;

  @NonNull
  public final TextView status;

  /**
   * Four of these parameters are TextViews, so the argument order in bind must match this list
   * exactly; a swap compiles but binds the wrong views.
   */
  private CommunityManagerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView date, @NonNull TextView nickname,
      @NonNull ImageView operate, @NonNull TextView roleType, @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.nickname = nickname;
    this.operate = operate;
    this.roleType = roleType;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityManagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityManagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false creates root layout params from parent without attaching.
    // addView then attaches only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.community_manager_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityManagerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failing ID. For example, with
    // avatar and date found but nickname missing, the exception names nickname even if later views
    // are also missing.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.roleType;
      TextView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new CommunityManagerItemViewBinding((LinearLayout) rootView, avatar, date, nickname,
          operate, roleType, status);
    }
    // Turns the failing ID into its resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
