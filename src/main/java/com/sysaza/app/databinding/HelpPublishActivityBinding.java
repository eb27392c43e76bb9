/*
 * Binds the four child views of the help_publish_activity layout, under a NestedScrollView root,
 * to typed fields. Both inflate overloads end in bind. bind looks up each id, stops with an error
 * naming the first one absent, and otherwise builds the binding through the private constructor.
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

public final class HelpPublishActivityBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final LinearLayout classifyView;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * title is an EditText here, so the lookup fails its cast if the layout puts a view of another
   * class under this id.
   */
  @NonNull
  public final EditText title;

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private HelpPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView classify, @NonNull LinearLayout classifyView,
      @NonNull RecyclerView imageRv, @NonNull EditText title) {
    this.rootView = rootView;
    this.classify = classify;
    this.classifyView = classifyView;
    this.imageRv = imageRv;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.help_publish_activity, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run classify, classifyView, imageRv, title; with both classify and title absent, the
   * error names classify.
   */
  @NonNull
  public static HelpPublishActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The two TextView-typed and other arguments are positional and must match the constructor
      // order.
      return new HelpPublishActivityBinding((NestedScrollView) rootView, classify, classifyView,
          imageRv, title);
    }
    // Resolves the id from the failed check to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
