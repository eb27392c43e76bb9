/*
 * Binds the family_plant_item_view layout, exposing its LinearLayout root and fourteen
 * descendants, among them an EasySwipeMenuLayout, a RoundLinearLayout, two ImageViews, a nested
 * LinearLayout and two plain Views. Either inflate overload creates the tree and hands it to bind,
 * which looks up every child by ID in alphabetical field order and throws as soon as one is
 * absent, so it never returns a partly filled binding. The fields are public and final, and
 * callers reach the item's top-level view only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.EasySwipeMenuLayout;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyPlantItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLinearLayout contentView;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final TextView participants;

  @NonNull
  public final TextView publishUser;

  @NonNull
  public final TextView remark;

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  /**
   * Typed as plain View, so whatever widget class the layout uses for this ID is accepted without
   * a cast failure.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final View topView;

  /**
   * Takes the root and all fourteen children in the order bind passes them, so adding a view means
   * extending this parameter list, the fields and bind together.
   */
  private FamilyPlantItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull RoundLinearLayout contentView, @NonNull TextView createDate, @NonNull TextView day,
      @NonNull ImageView delete, @NonNull ImageView edit, @NonNull TextView month,
      @NonNull LinearLayout operateView, @NonNull TextView participants,
      @NonNull TextView publishUser, @NonNull TextView remark,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull View topLine, @NonNull View topView) {
    this.rootView = rootView;
    this.content = content;
    this.contentView = contentView;
    this.createDate = createDate;
    this.day = day;
    this.delete = delete;
    this.edit = edit;
    this.month = month;
    this.operateView = operateView;
    this.participants = participants;
    this.publishUser = publishUser;
    this.remark = remark;
    this.swipeMenu = swipeMenu;
    this.topLine = topLine;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPlantItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container-specific layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPlantItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the item root, so bind receives the LinearLayout;
    // attachment, when requested, happens separately through addView.
    View root = inflater.inflate(R.layout.family_plant_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPlantItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentView;
      // RoundLinearLayout and EasySwipeMenuLayout are app widgets; the implicit cast from the
      // generic lookup throws ClassCastException if the layout declares these IDs on another view
      // class.
      RoundLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.operateView;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.participants;
      TextView participants = ViewBindings.findChildViewById(rootView, id);
      if (participants == null) {
        break missingId;
      }

      id = R.id.publishUser;
      TextView publishUser = ViewBindings.findChildViewById(rootView, id);
      if (publishUser == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.swipeMenu;
      EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout is detected only after all
      // fourteen lookups have run.
      return new FamilyPlantItemViewBinding((LinearLayout) rootView, content, contentView,
          createDate, day, delete, edit, month, operateView, participants, publishUser, remark,
          swipeMenu, topLine, topView);
    }
    // The message names the first absent ID in lookup order; if both delete and edit are missing,
    // only delete is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
