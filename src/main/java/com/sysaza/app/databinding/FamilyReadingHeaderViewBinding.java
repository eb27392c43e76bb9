/*
 * Binds the family_reading_header_view layout. Its RelativeLayout root holds a readingTimeRv
 * RecyclerView, a readingTimeView CardView, a visitUser LinearLayout and a visitUserName TextView.
 * inflate creates the tree, bind checks the four ids in that order, and the constructor stores
 * what bind found.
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

public final class FamilyReadingHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView readingTimeRv;

  /**
   * CardView here is the androidx.cardview class, so the view in the layout must be an instance of
   * it for the inferred cast in bind to succeed.
   */
  @NonNull
  public final CardView readingTimeView;

  /**
   * visitUser is a LinearLayout here, while FamilyReadingDetailActivityBinding has a TextView
   * field of the same name. Code handling both bindings must not assume one type.
   */
  @NonNull
  public final LinearLayout visitUser;

  @NonNull
  public final TextView visitUserName;

  private FamilyReadingHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView readingTimeRv, @NonNull CardView readingTimeView,
      @NonNull LinearLayout visitUser, @NonNull TextView visitUserName) {
    this.rootView = rootView;
    this.readingTimeRv = readingTimeRv;
    this.readingTimeView = readingTimeView;
    this.visitUser = visitUser;
    this.visitUserName = visitUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyReadingHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent yet and can
    // be added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyReadingHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_reading_header_view, parent, false);
    // addView runs only after inflation, and it needs a non-null parent. Calling with
    // attachToParent true and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyReadingHeaderViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.readingTimeRv;
      RecyclerView readingTimeRv = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeRv == null) {
        break missingId;
      }

      id = R.id.readingTimeView;
      CardView readingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeView == null) {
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

      // Reaching this return proves all four lookups succeeded, so callers can use every field
      // without null checks.
      return new FamilyReadingHeaderViewBinding((RelativeLayout) rootView, readingTimeRv,
          readingTimeView, visitUser, visitUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
