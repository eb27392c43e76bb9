/*
 * Binds the feedback form layout R.layout.feedback_activity to typed fields for its three EditText
 * inputs, its length and type labels, an image RecyclerView and a submit TextView. inflate builds
 * the tree and passes its root to bind. bind checks eight ids in declaration order, throws on the
 * first one missing, and otherwise builds the binding through the private constructor.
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

public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so the layout must use one as its outermost view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout typeView;

  private FeedbackActivityBinding(@NonNull NestedScrollView rootView, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull RecyclerView imageRv, @NonNull EditText name,
      @NonNull EditText phone, @NonNull TextView submit, @NonNull TextView type,
      @NonNull LinearLayout typeView) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
    this.imageRv = imageRv;
    this.name = name;
    this.phone = phone;
    this.submit = submit;
    this.type = type;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout params; the root is attached below only on
    // request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, and id then names the first lookup that came back null; for
    // example, R.id.imageRv when content and contentLength exist but the list does not.
    missingId: {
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

      // Other layouts here also use R.id.name, but the lookup is confined to rootView's tree, so
      // only this layout's view is returned.
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeView;
      LinearLayout typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // All eight views are non-null at this point, matching the @NonNull fields.
      return new FeedbackActivityBinding((NestedScrollView) rootView, content, contentLength,
          imageRv, name, phone, submit, type, typeView);
    }
    // Reports the failing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
