/*
 * Binds the two TextView children, nickname and timeLength, of the
 * family_reading_time_length_item_view layout under a LinearLayout root. inflate builds the tree
 * and defers to bind, which returns a binding only when both children exist and otherwise throws,
 * naming the one it could not find.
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

public final class FamilyReadingTimeLengthItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView timeLength;

  private FamilyReadingTimeLengthItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nickname, @NonNull TextView timeLength) {
    this.rootView = rootView;
    this.nickname = nickname;
    this.timeLength = timeLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyReadingTimeLengthItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyReadingTimeLengthItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that the returned view is the row root, which bind
    // requires.
    View root = inflater.inflate(R.layout.family_reading_time_length_item_view, parent, false);
    if (attachToParent) {
      // Only with attachToParent true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyReadingTimeLengthItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.nickname;
      // nickname is checked first, so if both children are missing, the error names nickname.
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.timeLength;
      TextView timeLength = ViewBindings.findChildViewById(rootView, id);
      if (timeLength == null) {
        break missingId;
      }

      // Both children are non-null here; the cast throws if the root is not a LinearLayout.
      return new FamilyReadingTimeLengthItemViewBinding((LinearLayout) rootView, nickname,
          timeLength);
    }
    // id is whichever of the two ids failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
