/*
 * Gives typed access to a layout whose root is a LinearLayout and to nine descendants found by id,
 * so callers avoid repeated lookups. Both inflate overloads create the view tree and pass its root
 * to bind. bind finds every child in a fixed order, then either builds the binding through the
 * private constructor or throws an exception that names the first id it could not find. After
 * construction every public field is final and non-null, and getRoot returns the same view that
 * bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;

/**
 * Binding for community_resident_fragment.xml; every field is a required child of the root.
 */
public final class CommunityResidentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View allCheck;

  @NonNull
  public final TextView allCheckText;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView refuseVerify;

  @NonNull
  public final TextView verifyPass;

  private CommunityResidentFragmentBinding(@NonNull LinearLayout rootView, @NonNull View allCheck,
      @NonNull TextView allCheckText, @NonNull ImageView checkbox, @NonNull View line,
      @NonNull LinearLayout operateView, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView refuseVerify,
      @NonNull TextView verifyPass) {
    this.rootView = rootView;
    this.allCheck = allCheck;
    this.allCheckText = allCheckText;
    this.checkbox = checkbox;
    this.line = line;
    this.operateView = operateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.refuseVerify = refuseVerify;
    this.verifyPass = verifyPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to produce LayoutParams
   * from and are dropped, and the returned view is left detached.
   */
  @NonNull
  public static CommunityResidentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityResidentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, inflate returns the parent instead of
    // the new root, and bind would then search the wrong view. A non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.community_resident_fragment, parent, false);
    // Attaching by hand keeps root pointing at the inflated layout. parent must be non-null
    // whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityResidentFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each id is assigned before its lookup, so breaking out of this labelled block leaves id
    // holding the one that failed. For example, if allCheck is found but allCheckText is not, id
    // ends as R.id.allCheckText and the remaining seven checks never run.
    missingId: {
      id = R.id.allCheck;
      View allCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.allCheckText;
      TextView allCheckText = ViewBindings.findChildViewById(rootView, id);
      if (allCheckText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.operateView;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refuseVerify;
      TextView refuseVerify = ViewBindings.findChildViewById(rootView, id);
      if (refuseVerify == null) {
        break missingId;
      }

      id = R.id.verifyPass;
      TextView verifyPass = ViewBindings.findChildViewById(rootView, id);
      if (verifyPass == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a root that is not a
      // LinearLayout fails with ClassCastException, not with the missing-view message below.
      return new CommunityResidentFragmentBinding((LinearLayout) rootView, allCheck, allCheckText,
          checkbox, line, operateView, recyclerView, refreshLayout, refuseVerify, verifyPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
