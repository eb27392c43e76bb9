/*
 * Binds the family_join_activity layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds four children by id under that root and hands them to
 * the private constructor. If any of the four is absent, bind throws before an instance exists, so
 * a returned binding never holds a null field. The root must be a NestedScrollView, or the cast in
 * bind fails with a ClassCastException.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FamilyJoinActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RecyclerView familyMemberRv;

  @NonNull
  public final TextView joinFamily;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private FamilyJoinActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull RecyclerView familyMemberRv,
      @NonNull TextView joinFamily, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.familyMemberRv = familyMemberRv;
    this.joinFamily = joinFamily;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyJoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyJoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by the addView below,
    // once, and only when the caller asks.
    View root = inflater.inflate(R.layout.family_join_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.familyMemberRv;
      RecyclerView familyMemberRv = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberRv == null) {
        break missingId;
      }

      id = R.id.joinFamily;
      TextView joinFamily = ViewBindings.findChildViewById(rootView, id);
      if (joinFamily == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FamilyJoinActivityBinding((NestedScrollView) rootView, avatar, familyMemberRv,
          joinFamily, title);
    }
    // For example, if avatar is found but familyMemberRv is not, id still holds the familyMemberRv
    // id, and the message ends with its resource name, of the form package:id/familyMemberRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
