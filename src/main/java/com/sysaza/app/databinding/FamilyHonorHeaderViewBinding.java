/*
 * Binds family_honor_header_view, which has a RelativeLayout root. inflate creates the tree, and
 * bind resolves four required children by ID into final fields: a RecyclerView, a CardView, a
 * LinearLayout and a TextView. The first ID that cannot be found aborts bind with an exception
 * naming it, so a returned binding always holds all four views.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * A view binding class for the layout family_honor_header_view.xml.
 */
public final class FamilyHonorHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind checks only that this RecyclerView is present and of the right class. It sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView honerTimesRv;

  @NonNull
  public final CardView honerTimesView;

  /**
   * In this layout the visitUser ID belongs to a LinearLayout. The item, detail and publish
   * bindings type the same ID as a TextView.
   */
  @NonNull
  public final LinearLayout visitUser;

  @NonNull
  public final TextView visitUserName;

  private FamilyHonorHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView honerTimesRv, @NonNull CardView honerTimesView,
      @NonNull LinearLayout visitUser, @NonNull TextView visitUserName) {
    this.rootView = rootView;
    this.honerTimesRv = honerTimesRv;
    this.honerTimesView = honerTimesView;
    this.visitUser = visitUser;
    this.visitUserName = visitUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyHonorHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyHonorHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching happens below through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.family_honor_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyHonorHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, skipping the constructor and falling through to
    // the throw.
    missingId: {
      id = R.id.honerTimesRv;
      RecyclerView honerTimesRv = ViewBindings.findChildViewById(rootView, id);
      if (honerTimesRv == null) {
        break missingId;
      }

      id = R.id.honerTimesView;
      CardView honerTimesView = ViewBindings.findChildViewById(rootView, id);
      if (honerTimesView == null) {
        break missingId;
      }

      id = R.id.visitUser;
      LinearLayout visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      id = R.id.visitUserName;
      TextView visitUserName = ViewBindings.findChildViewById(rootView, id);
      if (visitUserName == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all four lookups succeed.
      return new FamilyHonorHeaderViewBinding((RelativeLayout) rootView, honerTimesRv,
          honerTimesView, visitUser, visitUserName);
    }
    // The resource name of the ID that failed, for example ending in id/visitUserName if that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
