/*
 * Binds business_publish_activity, whose root is a NestedScrollView holding two TextViews, a
 * LinearLayout, an EditText and a RecyclerView. inflate creates the tree and delegates to bind.
 * bind resolves the five children in declaration order. It then returns a binding with fixed
 * references, or throws naming the first child it could not find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class BusinessPublishActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final LinearLayout classifyView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final RecyclerView imageRv;

  private BusinessPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView classify, @NonNull LinearLayout classifyView, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull RecyclerView imageRv) {
    this.rootView = rootView;
    this.classify = classify;
    this.classifyView = classifyView;
    this.content = content;
    this.contentLength = contentLength;
    this.imageRv = imageRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attaching happens only through the explicit addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.business_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessPublishActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, reported below.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, which lets the shared error path report the
      // right view; e.g. content missing leaves id at R.id.content although classify and
      // classifyView were found.
      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.classifyView;
      LinearLayout classifyView = ViewBindings.findChildViewById(rootView, id);
      if (classifyView == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView for this cast to succeed.
      return new BusinessPublishActivityBinding((NestedScrollView) rootView, classify, classifyView,
          content, contentLength, imageRv);
    }
    // Reached only through break, with id still naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
