/*
 * Holds references to the scan_activity views under a RelativeLayout root: a SurfaceView, a
 * ViewfinderView from the zxing package, three ImageViews, a LinearLayout named operateView and a
 * plain View named statusBar. inflate produces the view tree and delegates to bind. bind resolves
 * all seven children in declaration order and throws a NullPointerException naming the first one
 * missing, so a returned instance has every field set. getRoot returns the root so it can be shown
 * or attached.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.zxing.ViewfinderView;

public final class ScanActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView myQrcode;

  @NonNull
  public final ImageView openAlbum;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ScanActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView myQrcode, @NonNull ImageView openAlbum,
      @NonNull LinearLayout operateView, @NonNull View statusBar, @NonNull SurfaceView surfaceView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.back = back;
    this.myQrcode = myQrcode;
    this.openAlbum = openAlbum;
    this.operateView = operateView;
    this.statusBar = statusBar;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The tree is attached below only if that is requested.
    View root = inflater.inflate(R.layout.scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanActivityBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the error names. With both openAlbum and surfaceView
    // absent, the block breaks at openAlbum first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.myQrcode;
      ImageView myQrcode = ViewBindings.findChildViewById(rootView, id);
      if (myQrcode == null) {
        break missingId;
      }

      id = R.id.openAlbum;
      ImageView openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.operateView;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      // The generic lookup result is cast to ViewfinderView on assignment. A view of another class
      // under this id throws ClassCastException instead of taking the missing-view path.
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. What can still fail is the RelativeLayout cast
      // of the root.
      return new ScanActivityBinding((RelativeLayout) rootView, back, myQrcode, openAlbum,
          operateView, statusBar, surfaceView, viewfinderView);
    }
    // Converts the id recorded before the failed lookup into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
