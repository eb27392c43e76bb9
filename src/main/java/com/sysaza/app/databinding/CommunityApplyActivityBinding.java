/*
 * Wraps the inflated community_apply_activity layout, holding its NestedScrollView root and eight
 * child views as typed fields so callers do not repeat findViewById calls. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and then hand the root
 * to bind. bind resolves every child once and either returns a fully populated binding or throws.
 * The fields never change after construction.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class CommunityApplyActivityBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView imageA;

  @NonNull
  public final RoundedImageView imageB;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final LinearLayout lookModel;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView refuseReason;

  @NonNull
  public final TextView submit;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null from the start.
   */
  private CommunityApplyActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView imageA, @NonNull RoundedImageView imageB,
      @NonNull RecyclerView imageRv, @NonNull LinearLayout lookModel, @NonNull EditText name,
      @NonNull EditText phone, @NonNull TextView refuseReason, @NonNull TextView submit) {
    this.rootView = rootView;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageRv = imageRv;
    this.lookModel = lookModel;
    this.name = name;
    this.phone = phone;
    this.refuseReason = refuseReason;
    this.submit = submit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityApplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root for bind; when
    // attachToParent is true the root is added on the next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.community_apply_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityApplyActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child so its ID can be reported.
    int id;
    // Reaching the return means all eight lookups succeeded. For example, if imageA and imageB
    // exist but imageRv does not, the block ends at the third lookup with id equal to
    // R.id.imageRv, and the message names imageRv.
    missingId: {
      id = R.id.imageA;
      RoundedImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.imageB;
      RoundedImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.lookModel;
      LinearLayout lookModel = ViewBindings.findChildViewById(rootView, id);
      if (lookModel == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.refuseReason;
      TextView refuseReason = ViewBindings.findChildViewById(rootView, id);
      if (refuseReason == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a root of any other type fails
      // here with a ClassCastException.
      return new CommunityApplyActivityBinding((NestedScrollView) rootView, imageA, imageB,
          imageRv, lookModel, name, phone, refuseReason, submit);
    }
    // getResourceName turns the numeric ID into a package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
