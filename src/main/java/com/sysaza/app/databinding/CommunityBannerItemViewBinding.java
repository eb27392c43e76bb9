/*
 * Wraps the community_banner_item_view layout, whose root ImageView is also its only bound view,
 * so binding needs no child lookups. The inflate overloads inflate without attaching, optionally
 * add the root to the parent, and then call bind.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class CommunityBannerItemViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemImage;

  private CommunityBannerItemViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityBannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityBannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityBannerItemViewBinding bind(@NonNull View rootView) {
    // Without any child lookup there is nothing else that would fail on a null root, so this check
    // gives a named error instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemImage and the root are the same object; a root of any other type fails this cast.
    ImageView itemImage = (ImageView) rootView;

    return new CommunityBannerItemViewBinding((ImageView) rootView, itemImage);
  }
}
