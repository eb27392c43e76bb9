/*
 * Binds the family_plant_activity layout, exposing its LinearLayout root and five descendants: a
 * CalendarView from the com.haibin.calendarview library, a NestedScrollView, a RecyclerView, a
 * TextView and an ImageView. Callers inflate through an inflate overload or pass an existing tree
 * to bind. In both cases bind runs the ID lookups in declaration order and throws on the first
 * missing view, so a layout that matches only in part never yields a binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.haibin.calendarview.CalendarView;

public final class FamilyPlantActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView plantRv;

  @NonNull
  public final TextView yearMonth;

  @NonNull
  public final ImageView yearView;

  private FamilyPlantActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView plantRv, @NonNull TextView yearMonth, @NonNull ImageView yearView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.nestedScrollView = nestedScrollView;
    this.plantRv = plantRv;
    this.yearMonth = yearMonth;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPlantActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment, so the caller must
    // place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPlantActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_plant_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPlantActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarView;
      // The lookup searches the views below rootView at any depth, not only its direct children.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.plantRv;
      RecyclerView plantRv = ViewBindings.findChildViewById(rootView, id);
      if (plantRv == null) {
        break missingId;
      }

      id = R.id.yearMonth;
      TextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      id = R.id.yearView;
      ImageView yearView = ViewBindings.findChildViewById(rootView, id);
      if (yearView == null) {
        break missingId;
      }

      return new FamilyPlantActivityBinding((LinearLayout) rootView, calendarView, nestedScrollView,
          plantRv, yearMonth, yearView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the first missing ID; for example, a layout
    // without yearView fails with a message ending in that name after the other four lookups
    // succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
