/*
 * Binds the questionnaire_option_create_activity layout, rooted in a NestedScrollView, to nine
 * typed child views. These are the add TextView, the canMoreChoose row and the canMoreChooseLine
 * view, the content EditText, the contentLength TextView, two SwitchButtons, a line view and the
 * questionnaireOptionAnswerRv RecyclerView. inflate builds the tree and hands it to bind. bind
 * resolves the ids one by one in field order and stops at the first missing one with a
 * NullPointerException carrying its resource name. Because of that order, when several views are
 * absent the message names only the earliest in the sequence.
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
import com.sysaza.app.page.widget.switchButton.SwitchButton;

public final class QuestionnaireOptionCreateActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final LinearLayout canMoreChoose;

  /**
   * Declared as a plain View, so any view type under this id satisfies the binding.
   */
  @NonNull
  public final View canMoreChooseLine;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final SwitchButton isMultiple;

  @NonNull
  public final SwitchButton isMust;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView questionnaireOptionAnswerRv;

  private QuestionnaireOptionCreateActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView add, @NonNull LinearLayout canMoreChoose,
      @NonNull View canMoreChooseLine, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull SwitchButton isMultiple,
      @NonNull SwitchButton isMust, @NonNull View line,
      @NonNull RecyclerView questionnaireOptionAnswerRv) {
    this.rootView = rootView;
    this.add = add;
    this.canMoreChoose = canMoreChoose;
    this.canMoreChooseLine = canMoreChooseLine;
    this.content = content;
    this.contentLength = contentLength;
    this.isMultiple = isMultiple;
    this.isMust = isMust;
    this.line = line;
    this.questionnaireOptionAnswerRv = questionnaireOptionAnswerRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireOptionCreateActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireOptionCreateActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches directly. attachToParent only decides whether addView runs
    // afterwards, and true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.questionnaire_option_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireOptionCreateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.canMoreChoose;
      LinearLayout canMoreChoose = ViewBindings.findChildViewById(rootView, id);
      if (canMoreChoose == null) {
        break missingId;
      }

      id = R.id.canMoreChooseLine;
      View canMoreChooseLine = ViewBindings.findChildViewById(rootView, id);
      if (canMoreChooseLine == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.isMultiple;
      // The lookup is generic and unchecked, so if a different view class sits under this id,
      // assigning it to SwitchButton throws ClassCastException here instead of taking the
      // missing-view exit. The same holds for isMust below.
      SwitchButton isMultiple = ViewBindings.findChildViewById(rootView, id);
      if (isMultiple == null) {
        break missingId;
      }

      id = R.id.isMust;
      SwitchButton isMust = ViewBindings.findChildViewById(rootView, id);
      if (isMust == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.questionnaireOptionAnswerRv;
      RecyclerView questionnaireOptionAnswerRv = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireOptionAnswerRv == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView. All ten fields are final, so the views captured here
      // stay fixed for the life of the binding.
      return new QuestionnaireOptionCreateActivityBinding((NestedScrollView) rootView, add,
          canMoreChoose, canMoreChooseLine, content, contentLength, isMultiple, isMust, line,
          questionnaireOptionAnswerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
