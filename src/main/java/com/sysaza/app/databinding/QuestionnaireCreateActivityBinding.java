/*
 * Binds the questionnaire_create_activity layout, a RelativeLayout root with one required
 * RecyclerView. inflate passes the inflated root to bind. bind returns an instance holding the
 * list, or throws with the list's resource name when it is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireCreateActivityBinding implements ViewBinding {
  /**
   * bind casts the supplied view to RelativeLayout, so the layout root must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView questionnaireOptionRv;

  private QuestionnaireCreateActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView questionnaireOptionRv) {
    this.rootView = rootView;
    this.questionnaireOptionRv = questionnaireOptionRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false makes inflate return this layout's root, not the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.questionnaire_create_activity, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireCreateActivityBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.questionnaireOptionRv;
      RecyclerView questionnaireOptionRv = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireOptionRv == null) {
        break missingId;
      }

      return new QuestionnaireCreateActivityBinding((RelativeLayout) rootView,
          questionnaireOptionRv);
    }
    // Only reached when questionnaireOptionRv was not found, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
