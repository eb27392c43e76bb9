/*
 * Binds the family_property_publish_activity layout: a ScrollView containing the classify label,
 * its classifyView row, a MoneyEditText money field and a remark EditText. inflate builds the
 * tree, and bind resolves the four children in that order. bind returns the binding, or throws
 * with the resource name of the first child missing.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.MoneyEditText;

public final class FamilyPropertyPublishActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final LinearLayout classifyView;

  @NonNull
  public final MoneyEditText money;

  @NonNull
  public final EditText remark;

  /**
   * Private so that instances come only from bind, which has found every argument and checked it
   * non-null.
   */
  private FamilyPropertyPublishActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView classify, @NonNull LinearLayout classifyView,
      @NonNull MoneyEditText money, @NonNull EditText remark) {
    this.rootView = rootView;
    this.classify = classify;
    this.classifyView = classifyView;
    this.money = money;
    this.remark = remark;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload, parent is null, so the inflated ScrollView is returned
    // detached and the caller decides where it goes.
    View root = inflater.inflate(R.layout.family_property_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyPublishActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.classifyView;
      LinearLayout classifyView = ViewBindings.findChildViewById(rootView, id);
      if (classifyView == null) {
        break missingId;
      }

      id = R.id.money;
      // The lookup's result type is inferred from the assignment target. A view with this id but
      // of a different class would fail with ClassCastException rather than the missing-view
      // message.
      MoneyEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView.
      return new FamilyPropertyPublishActivityBinding((ScrollView) rootView, classify,
          classifyView, money, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
