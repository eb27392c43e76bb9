/*
 * Gives typed access to the views of the my_qrcode_activity layout, whose root is a
 * RelativeLayout. inflate produces the view tree and passes it to bind, which looks up five
 * required children by id and throws on the first one that is missing. The result keeps those
 * references fixed for the life of the binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class MyQrcodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundLinearLayout card;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView region;

  private MyQrcodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull RoundLinearLayout card,
      @NonNull TextView nickname, @NonNull ImageView qrcode, @NonNull TextView region) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.nickname = nickname;
    this.qrcode = qrcode;
    this.region = region;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself; the optional
    // addView then attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_qrcode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQrcodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first missing
    // view. With avatar and card present but nickname absent, the exception names nickname, and
    // qrcode and region are never searched.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card;
      RoundLinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new MyQrcodeActivityBinding((RelativeLayout) rootView, avatar, card, nickname, qrcode,
          region);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
