/*
 * Turns the about_us_activity layout into one object holding typed references to its root
 * LinearLayout and nine child views. Either inflate overload inflates the layout unattached,
 * optionally adds it to a parent, then hands the root to bind. bind finds every child by id and
 * only then calls the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that id, so a returned binding never holds a null view. getRoot
 * gives back the same root view that bind received.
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

public final class AboutUsActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final TextView email;

  @NonNull
  public final View emailLine;

  @NonNull
  public final LinearLayout emailView;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final LinearLayout phoneView;

  @NonNull
  public final LinearLayout privateAgreement;

  @NonNull
  public final TextView servicePhone;

  @NonNull
  public final LinearLayout userAgreement;

  private AboutUsActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutUs,
      @NonNull TextView email, @NonNull View emailLine, @NonNull LinearLayout emailView,
      @NonNull View phoneLine, @NonNull LinearLayout phoneView,
      @NonNull LinearLayout privateAgreement, @NonNull TextView servicePhone,
      @NonNull LinearLayout userAgreement) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.email = email;
    this.emailLine = emailLine;
    this.emailView = emailView;
    this.phoneLine = phoneLine;
    this.phoneView = phoneView;
    this.privateAgreement = privateAgreement;
    this.servicePhone = servicePhone;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's XML layout parameters get no parent to apply
    // to and the view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the new root, not the parent, is returned
    // and can be bound; parent only supplies layout parameters here, and attaching is done below.
    // Passing true together with a null parent makes the next line throw.
    View root = inflater.inflate(R.layout.about_us_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the constructor and falls through to the error path
    // with id still holding the id that failed; for example, if email is absent after aboutUs was
    // found, id is R.id.email and the message ends with that resource's name.
    missingId: {
      id = R.id.aboutUs;
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.emailView;
      LinearLayout emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phoneView;
      LinearLayout phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.privateAgreement;
      LinearLayout privateAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privateAgreement == null) {
        break missingId;
      }

      id = R.id.servicePhone;
      TextView servicePhone = ViewBindings.findChildViewById(rootView, id);
      if (servicePhone == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      return new AboutUsActivityBinding((LinearLayout) rootView, aboutUs, email, emailLine,
          emailView, phoneLine, phoneView, privateAgreement, servicePhone, userAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
