/*
 * Binds a LinearLayout root to five required descendants, one typed as a RecyclerView and four
 * held as plain Views. inflate builds the tree and hands its root to bind, which either returns a
 * binding whose fields are all non-null or throws at the first absent id. The private constructor
 * only stores what bind found, and getRoot hands back that same root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for community_resident_import_activity.xml; every field is a required child of the root.
 */
public final class CommunityResidentImportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View download;

  @NonNull
  public final View errorView;

  @NonNull
  public final RecyclerView excelErrorRecordRv;

  @NonNull
  public final View tipView;

  @NonNull
  public final View upload;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check there.
   */
  private CommunityResidentImportActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View download, @NonNull View errorView, @NonNull RecyclerView excelErrorRecordRv,
      @NonNull View tipView, @NonNull View upload) {
    this.rootView = rootView;
    this.download = download;
    this.errorView = errorView;
    this.excelErrorRecordRv = excelErrorRecordRv;
    this.tipView = tipView;
    this.upload = upload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityResidentImportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityResidentImportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams here. Inflating with attachToRoot true would return
    // parent instead of the new view, and bind would then fail against it.
    View root = inflater.inflate(R.layout.community_resident_import_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityResidentImportActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // The checks stop at the first null in the order written. If download and errorView are both
    // missing, only download appears in the exception message.
    missingId: {
      id = R.id.download;
      View download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.excelErrorRecordRv;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // that is not a RecyclerView throws ClassCastException instead of breaking out of the block.
      RecyclerView excelErrorRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (excelErrorRecordRv == null) {
        break missingId;
      }

      id = R.id.tipView;
      View tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.upload;
      View upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      return new CommunityResidentImportActivityBinding((LinearLayout) rootView, download,
          errorView, excelErrorRecordRv, tipView, upload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
