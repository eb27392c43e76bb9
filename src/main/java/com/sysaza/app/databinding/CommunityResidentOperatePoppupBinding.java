/*
 * Gives callers typed, direct references to the views of the community_resident_operate_poppup
 * layout. Both inflate overloads build the view tree and pass it to bind, which finds seven
 * required views by ID and hands them, with the LinearLayout root, to the private constructor;
 * bind can also be called on a tree inflated elsewhere. After construction every field is final
 * and points into the tree that getRoot returns.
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

public final class CommunityResidentOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView refuseVerify;

  @NonNull
  public final TextView remove;

  @NonNull
  public final TextView verifyInfo;

  @NonNull
  public final View verifyInfoLine;

  @NonNull
  public final TextView verifyPass;

  @NonNull
  public final LinearLayout verifyPassView;

  @NonNull
  public final LinearLayout waitVerifyView;

  private CommunityResidentOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView refuseVerify, @NonNull TextView remove, @NonNull TextView verifyInfo,
      @NonNull View verifyInfoLine, @NonNull TextView verifyPass,
      @NonNull LinearLayout verifyPassView, @NonNull LinearLayout waitVerifyView) {
    this.rootView = rootView;
    this.refuseVerify = refuseVerify;
    this.remove = remove;
    this.verifyInfo = verifyInfo;
    this.verifyInfoLine = verifyInfoLine;
    this.verifyPass = verifyPass;
    this.verifyPassView = verifyPassView;
    this.waitVerifyView = waitVerifyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityResidentOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityResidentOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent turn the XML layout
    // attributes into LayoutParams, while attaching is left to the addView call below; when
    // attachToParent is true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.community_resident_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityResidentOperatePoppupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // required view, in the order listed here, that was not found.
    missingId: {
      id = R.id.refuseVerify;
      TextView refuseVerify = ViewBindings.findChildViewById(rootView, id);
      if (refuseVerify == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.verifyInfo;
      TextView verifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (verifyInfo == null) {
        break missingId;
      }

      id = R.id.verifyInfoLine;
      View verifyInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (verifyInfoLine == null) {
        break missingId;
      }

      id = R.id.verifyPass;
      TextView verifyPass = ViewBindings.findChildViewById(rootView, id);
      if (verifyPass == null) {
        break missingId;
      }

      id = R.id.verifyPassView;
      LinearLayout verifyPassView = ViewBindings.findChildViewById(rootView, id);
      if (verifyPassView == null) {
        break missingId;
      }

      id = R.id.waitVerifyView;
      LinearLayout waitVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (waitVerifyView == null) {
        break missingId;
      }

      return new CommunityResidentOperatePoppupBinding((LinearLayout) rootView, refuseVerify,
          remove, verifyInfo, verifyInfoLine, verifyPass, verifyPassView, waitVerifyView);
    }
    // Example: with refuseVerify and remove present but verifyInfo absent, the third check breaks
    // out with id equal to R.id.verifyInfo, and getResourceName turns it into a
    // package:id/verifyInfo name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
