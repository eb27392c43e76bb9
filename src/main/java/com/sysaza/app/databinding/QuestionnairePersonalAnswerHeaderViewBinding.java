/*
 * Binds questionnaire_personal_answer_header_view, a LinearLayout with three TextViews:
 * createDate, nickname and phone. The inflate overloads build the tree and pass it to bind. bind
 * fetches the three views by id in declaration order and throws a NullPointerException naming the
 * first one it cannot find. Callers holding an already-inflated view of this layout can call bind
 * directly and skip inflation.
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

public final class QuestionnairePersonalAnswerHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView phone;

  private QuestionnairePersonalAnswerHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDate, @NonNull TextView nickname, @NonNull TextView phone) {
    this.rootView = rootView;
    this.createDate = createDate;
    this.nickname = nickname;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnairePersonalAnswerHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnairePersonalAnswerHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionnaire_personal_answer_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnairePersonalAnswerHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new QuestionnairePersonalAnswerHeaderViewBinding((LinearLayout) rootView, createDate,
          nickname, phone);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // nickname is absent, createDate has already succeeded and the message names the nickname id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
