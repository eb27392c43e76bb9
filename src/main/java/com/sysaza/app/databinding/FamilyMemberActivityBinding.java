/*
 * Gives typed, final references to the six child views of the family_member_activity layout and to
 * its LinearLayout root. Both inflate overloads lead into bind, which looks up each child by
 * resource ID in a fixed order and stops at the first one that is absent, throwing an exception
 * that names it. Once built, the fields never change, so they keep pointing at the views found at
 * bind time even if the tree is altered later.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView createMember;

  @NonNull
  public final RecyclerView familyMemberRv;

  @NonNull
  public final TextView invite;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private FamilyMemberActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView createMember, @NonNull RecyclerView familyMemberRv,
      @NonNull TextView invite, @NonNull View line, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.createMember = createMember;
    this.familyMemberRv = familyMemberRv;
    this.invite = invite;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true, so it returns the layout
    // root rather than the parent, and bind must receive that root; the parent is still passed so
    // the root gets layout params that suit that container.
    View root = inflater.inflate(R.layout.family_member_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found, and the code after the block reports that ID.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.createMember;
      TextView createMember = ViewBindings.findChildViewById(rootView, id);
      if (createMember == null) {
        break missingId;
      }

      id = R.id.familyMemberRv;
      RecyclerView familyMemberRv = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberRv == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new FamilyMemberActivityBinding((LinearLayout) rootView, back, createMember,
          familyMemberRv, invite, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
