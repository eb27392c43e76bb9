/*
 * Binds the questionnaire_create_option_item_view layout, whose RoundLinearLayout root holds a
 * plain View, an ImageView, a nested RecyclerView and a TextView. inflate creates the tree and
 * bind resolves each child by id. bind builds an instance only when all four exist, and otherwise
 * throws with the first missing id's resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class QuestionnaireCreateOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class carrying the blank id.
   */
  @NonNull
  public final View blank;

  @NonNull
  public final ImageView operate;

  /**
   * A RecyclerView inside this item; it is looked up like any other child and must be present for
   * bind to succeed.
   */
  @NonNull
  public final RecyclerView optionAnswerRv;

  @NonNull
  public final TextView optionName;

  private QuestionnaireCreateOptionItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull View blank, @NonNull ImageView operate, @NonNull RecyclerView optionAnswerRv,
      @NonNull TextView optionName) {
    this.rootView = rootView;
    this.blank = blank;
    this.operate = operate;
    this.optionAnswerRv = optionAnswerRv;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireCreateOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireCreateOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's own root while still taking layout
    // params from parent when one is given.
    View root = inflater.inflate(R.layout.questionnaire_create_option_item_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireCreateOptionItemViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.blank;
      View blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.optionAnswerRv;
      RecyclerView optionAnswerRv = ViewBindings.findChildViewById(rootView, id);
      if (optionAnswerRv == null) {
        break missingId;
      }

      id = R.id.optionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast needs the root to be a
      // RoundLinearLayout.
      return new QuestionnaireCreateOptionItemViewBinding((RoundLinearLayout) rootView, blank,
          operate, optionAnswerRv, optionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
