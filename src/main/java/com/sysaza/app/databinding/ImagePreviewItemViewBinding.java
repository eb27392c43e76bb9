/*
 * Wraps the image_preview_item_view layout, a RelativeLayout holding one PhotoView, so code can
 * reach that image through a typed field; inflate builds the tree and bind checks that the child
 * exists.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ImagePreviewItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView itemImage;

  private ImagePreviewItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. With attachToParent
    // true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.image_preview_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      PhotoView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind must
      // receive the root of this layout.
      return new ImagePreviewItemViewBinding((RelativeLayout) rootView, itemImage);
    }

    // Reached only when item_image is absent; the NullPointerException message carries the ID's
    // full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
