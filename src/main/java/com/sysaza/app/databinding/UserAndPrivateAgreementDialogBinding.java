/*
 * Binds the user_and_private_agreement_dialog layout, whose root is a CardView, to its title,
 * content, agree and disagree TextViews. inflate produces the view tree and passes its root to
 * bind, which resolves every child by id before constructing the binding. Callers then reach the
 * card through getRoot and the texts through the public fields.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class UserAndPrivateAgreementDialogBinding implements ViewBinding {
  /**
   * Typed as CardView so that getRoot hands back the card without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView title;

  private UserAndPrivateAgreementDialogBinding(@NonNull CardView rootView, @NonNull TextView agree,
      @NonNull TextView content, @NonNull TextView disagree, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.content = content;
    this.disagree = disagree;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAndPrivateAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for the case where the caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAndPrivateAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. With attachToParent true the root is also added
    // to it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_and_private_agreement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAndPrivateAgreementDialogBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException, even when all
      // children exist.
      return new UserAndPrivateAgreementDialogBinding((CardView) rootView, agree, content,
          disagree, title);
    }
    // The name is looked up only on failure, so the resource lookup is paid just when throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
