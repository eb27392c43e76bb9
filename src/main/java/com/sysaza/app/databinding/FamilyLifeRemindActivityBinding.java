/*
 * Binds the family_life_remind_activity layout, rooted at a LinearLayout, to ten child views found
 * by id, including a RecyclerView, a LinearLayout and a RelativeLayout. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up the ten ids one after another and stops
 * at the first that finds nothing. Only after every lookup succeeds does bind call the private
 * constructor, so a returned binding has no null field. The fields are final and public, while the
 * root stays private behind getRoot.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyLifeRemindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final TextView filterType;

  @NonNull
  public final RecyclerView lifeRemindRv;

  /**
   * line is typed as plain View, so any view type carrying that id satisfies this field; only its
   * absence can fail the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView publish;

  @NonNull
  public final RelativeLayout toolbarContent;

  @NonNull
  public final TextView typeView;

  /**
   * The argument order matches the lookup order in bind, and each parameter is assigned to the
   * field of the same name.
   */
  private FamilyLifeRemindActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView back, @NonNull TextView date, @NonNull LinearLayout filter,
      @NonNull TextView filterType, @NonNull RecyclerView lifeRemindRv, @NonNull View line,
      @NonNull TextView publish, @NonNull RelativeLayout toolbarContent,
      @NonNull TextView typeView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.back = back;
    this.date = date;
    this.filter = filter;
    this.filterType = filterType;
    this.lifeRemindRv = lifeRemindRv;
    this.line = line;
    this.publish = publish;
    this.toolbarContent = toolbarContent;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLifeRemindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLifeRemindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; the root joins parent solely through the addView below.
    View root = inflater.inflate(R.layout.family_life_remind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLifeRemindActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterType;
      TextView filterType = ViewBindings.findChildViewById(rootView, id);
      if (filterType == null) {
        break missingId;
      }

      id = R.id.lifeRemindRv;
      RecyclerView lifeRemindRv = ViewBindings.findChildViewById(rootView, id);
      if (lifeRemindRv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // Ten successful lookups come before this point; the cast still requires the root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FamilyLifeRemindActivityBinding((LinearLayout) rootView, arrow, back, date, filter,
          filterType, lifeRemindRv, line, publish, toolbarContent, typeView);
    }
    // Worked case: arrow through line are found, but publish is missing; id then equals the
    // publish id, and the message ends with a name of the form package:id/publish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
