/*
 * Binds the family_letter_send_item_view layout to three TextViews found under a RoundLinearLayout
 * root, and exposes that root a second time as itemView. inflate makes the tree and hands it to
 * bind. bind checks content, then date, then visitUser, and calls the private constructor only
 * when all three exist. The first absent id ends bind with a NullPointerException naming it.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyLetterSendItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView visitUser;

  private FamilyLetterSendItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView content, @NonNull TextView date, @NonNull RoundLinearLayout itemView,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.itemView = itemView;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterSendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterSendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the addView below does it at most once, and only on
    // request.
    View root = inflater.inflate(R.layout.family_letter_send_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterSendItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // itemView is the root cast to its type, not a child lookup, so it needs no null check and
      // is the same object getRoot returns.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      return new FamilyLetterSendItemViewBinding((RoundLinearLayout) rootView, content, date,
          itemView, visitUser);
    }
    // Worked case: content and date are found, but visitUser is missing; id then holds the
    // visitUser id, so the message names visitUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
