/*
 * Binds a small LinearLayout-rooted layout with three required children: an ImageView and two
 * EditTexts. inflate or bind produces an instance only when all three are present; otherwise bind
 * throws, naming the first absent one.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ActivitiesSignUpParticipantsItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText telephone;

  /**
   * Only bind calls this, after the three null checks.
   */
  private ActivitiesSignUpParticipantsItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete, @NonNull EditText name, @NonNull EditText telephone) {
    this.rootView = rootView;
    this.delete = delete;
    this.name = name;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesSignUpParticipantsItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesSignUpParticipantsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it; attaching, when requested, is done below.
    View root = inflater.inflate(R.layout.activities_sign_up_participants_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesSignUpParticipantsItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // With telephone missing, delete and name are found, the third lookup breaks, and id still
    // holds R.id.telephone for the message.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitiesSignUpParticipantsItemViewBinding((LinearLayout) rootView, delete, name,
          telephone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
