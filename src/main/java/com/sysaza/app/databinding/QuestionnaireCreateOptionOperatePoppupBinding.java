/*
 * Binds the questionnaire_create_option_operate_poppup layout: four TextViews and two plain Views
 * under a LinearLayout root. inflate builds the tree and bind looks each of the six children up by
 * id. bind returns an instance holding them all, or throws with the resource name of the first one
 * not found. Every field is final, so a binding keeps pointing at the same views for its lifetime.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireCreateOptionOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView moveDown;

  /**
   * Declared as View, so any view class with the moveDownLine id satisfies bind; moveUpLine below
   * is typed the same way.
   */
  @NonNull
  public final View moveDownLine;

  @NonNull
  public final TextView moveUp;

  @NonNull
  public final View moveUpLine;

  private QuestionnaireCreateOptionOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView edit, @NonNull TextView moveDown,
      @NonNull View moveDownLine, @NonNull TextView moveUp, @NonNull View moveUpLine) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.moveDown = moveDown;
    this.moveDownLine = moveDownLine;
    this.moveUp = moveUp;
    this.moveUpLine = moveUpLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireCreateOptionOperatePoppupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireCreateOptionOperatePoppupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root instead of parent, and the
    // optional attach follows separately.
    View root = inflater.inflate(R.layout.questionnaire_create_option_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireCreateOptionOperatePoppupBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    // Order is delete, edit, moveDown, moveDownLine, moveUp, moveUpLine; if only moveUp is
    // missing, the first four lookups succeed, id becomes R.id.moveUp, and moveUpLine is never
    // searched.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.moveDown;
      TextView moveDown = ViewBindings.findChildViewById(rootView, id);
      if (moveDown == null) {
        break missingId;
      }

      id = R.id.moveDownLine;
      View moveDownLine = ViewBindings.findChildViewById(rootView, id);
      if (moveDownLine == null) {
        break missingId;
      }

      id = R.id.moveUp;
      TextView moveUp = ViewBindings.findChildViewById(rootView, id);
      if (moveUp == null) {
        break missingId;
      }

      id = R.id.moveUpLine;
      View moveUpLine = ViewBindings.findChildViewById(rootView, id);
      if (moveUpLine == null) {
        break missingId;
      }

      return new QuestionnaireCreateOptionOperatePoppupBinding((LinearLayout) rootView, delete, edit,
          moveDown, moveDownLine, moveUp, moveUpLine);
    }
    // id is the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
