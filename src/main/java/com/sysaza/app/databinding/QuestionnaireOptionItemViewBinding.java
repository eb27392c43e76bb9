/*
 * Binds questionnaire_option_item_view, a CardView holding a blank EditText, an optionAnswerRv
 * RecyclerView and an optionName TextView. inflate produces the tree, adds it to the parent only
 * on request, and calls bind. bind resolves blank, optionAnswerRv and optionName in that order.
 * The first id not found is turned into its resource name and thrown in a NullPointerException, so
 * callers never receive a binding with a null view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText blank;

  @NonNull
  public final RecyclerView optionAnswerRv;

  @NonNull
  public final TextView optionName;

  private QuestionnaireOptionItemViewBinding(@NonNull CardView rootView, @NonNull EditText blank,
      @NonNull RecyclerView optionAnswerRv, @NonNull TextView optionName) {
    this.rootView = rootView;
    this.blank = blank;
    this.optionAnswerRv = optionAnswerRv;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.questionnaire_option_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireOptionItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blank;
      EditText blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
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

      // The cast requires the layout root to be a CardView, which getRoot then returns with that
      // static type.
      return new QuestionnaireOptionItemViewBinding((CardView) rootView, blank, optionAnswerRv,
          optionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
