/*
 * Binds the family_letter_receive_item_view layout, rooted at a RoundLinearLayout, to an image and
 * three text views found by id, plus an itemView reference. bind looks up avatar, content and
 * date, takes itemView from the root, then looks up nickname, and the private constructor stores
 * them. itemView is not a lookup: it is the root itself, so itemView and getRoot return the same
 * object. inflate only builds the tree and forwards the root. A missing child makes bind throw
 * with that child's resource name.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyLetterReceiveItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView nickname;

  private FamilyLetterReceiveItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView content, @NonNull TextView date,
      @NonNull RoundLinearLayout itemView, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.itemView = itemView;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterReceiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterReceiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_letter_receive_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterReceiveItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      // The root doubles as itemView, so this step cannot break out; if the root is not a
      // RoundLinearLayout, it throws a ClassCastException instead.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      // id still holds the date id after the itemView step, so it is set again here; that way a
      // missing nickname is reported under its own name, not date's.
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new FamilyLetterReceiveItemViewBinding((RoundLinearLayout) rootView, avatar, content,
          date, itemView, nickname);
    }
    // For example, if avatar and content are found but date is not, id equals the date id and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
