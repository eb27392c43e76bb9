/*
 * Gives typed access to thirteen required children of a layout whose root is a ScrollView. Both
 * inflate overloads end in bind, and bind can also be handed an existing view tree directly. bind
 * looks up every child by id and calls the private constructor only once all are found, so a
 * returned binding never holds a missing view. When any child is absent, bind throws instead of
 * returning a partial binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ActivitiesPublishActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endDateView;

  @NonNull
  public final TextView entryFee;

  /**
   * Typed as plain View, so any widget type carrying this id is accepted; for the typed fields, a
   * child of the wrong class would throw ClassCastException during bind.
   */
  @NonNull
  public final View entryFeeLine;

  @NonNull
  public final LinearLayout entryFeeView;

  @NonNull
  public final EditText people;

  @NonNull
  public final TextView publish;

  @NonNull
  public final TextView signEndDate;

  @NonNull
  public final LinearLayout signEndDateView;

  @NonNull
  public final ImageView signUpDesc;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startDateView;

  @NonNull
  public final TextView title;

  private ActivitiesPublishActivityBinding(@NonNull ScrollView rootView, @NonNull TextView endDate,
      @NonNull LinearLayout endDateView, @NonNull TextView entryFee, @NonNull View entryFeeLine,
      @NonNull LinearLayout entryFeeView, @NonNull EditText people, @NonNull TextView publish,
      @NonNull TextView signEndDate, @NonNull LinearLayout signEndDateView,
      @NonNull ImageView signUpDesc, @NonNull TextView startDate,
      @NonNull LinearLayout startDateView, @NonNull TextView title) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.endDateView = endDateView;
    this.entryFee = entryFee;
    this.entryFeeLine = entryFeeLine;
    this.entryFeeView = entryFeeView;
    this.people = people;
    this.publish = publish;
    this.signEndDate = signEndDate;
    this.signEndDateView = signEndDateView;
    this.signUpDesc = signUpDesc;
    this.startDate = startDate;
    this.startDateView = startDateView;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without container layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attachToParent is true, because inflating with attach
    // true would return the parent instead of the layout root. The parent still supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.activities_publish_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesPublishActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out with id still set to the id being searched, and the code after
    // the block turns that into the error. Lookups follow the field order, so if people and title
    // are both absent, only people is reported.
    missingId: {
      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateView;
      LinearLayout endDateView = ViewBindings.findChildViewById(rootView, id);
      if (endDateView == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.entryFeeLine;
      View entryFeeLine = ViewBindings.findChildViewById(rootView, id);
      if (entryFeeLine == null) {
        break missingId;
      }

      id = R.id.entryFeeView;
      LinearLayout entryFeeView = ViewBindings.findChildViewById(rootView, id);
      if (entryFeeView == null) {
        break missingId;
      }

      id = R.id.people;
      EditText people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.signEndDate;
      TextView signEndDate = ViewBindings.findChildViewById(rootView, id);
      if (signEndDate == null) {
        break missingId;
      }

      id = R.id.signEndDateView;
      LinearLayout signEndDateView = ViewBindings.findChildViewById(rootView, id);
      if (signEndDateView == null) {
        break missingId;
      }

      id = R.id.signUpDesc;
      ImageView signUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (signUpDesc == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateView;
      LinearLayout startDateView = ViewBindings.findChildViewById(rootView, id);
      if (startDateView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivitiesPublishActivityBinding((ScrollView) rootView, endDate, endDateView,
          entryFee, entryFeeLine, entryFeeView, people, publish, signEndDate, signEndDateView,
          signUpDesc, startDate, startDateView, title);
    }
    // getResourceName maps the number back to a name of the form package:id/entry, so a missing
    // signEndDate produces a message ending in id/signEndDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
