/*
 * Gives typed access to the eleven required views of the life_real_time_info_publish_activity
 * layout: a RichEditor, an EditText title, seven ImageViews, and the visibleType text with its
 * LinearLayout holder. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each view in declaration order. It builds the instance only when all eleven are found
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.richtext.RichEditor;

public final class LifeRealTimeInfoPublishActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final ImageView disorder;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView orderly;

  @NonNull
  public final ImageView redo;

  /**
   * Typed as EditText here, unlike the TextView title on the detail screen, so its text can be
   * edited and read back as input.
   */
  @NonNull
  public final EditText title;

  @NonNull
  public final ImageView underline;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final TextView visibleType;

  /**
   * A separate required container from the visibleType text; both must be present.
   */
  @NonNull
  public final LinearLayout visibleTypeView;

  /**
   * Private, so the only route to an instance is bind with all eleven views found.
   */
  private LifeRealTimeInfoPublishActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bold, @NonNull ImageView disorder, @NonNull RichEditor editor,
      @NonNull ImageView image, @NonNull ImageView orderly, @NonNull ImageView redo,
      @NonNull EditText title, @NonNull ImageView underline, @NonNull ImageView undo,
      @NonNull TextView visibleType, @NonNull LinearLayout visibleTypeView) {
    this.rootView = rootView;
    this.bold = bold;
    this.disorder = disorder;
    this.editor = editor;
    this.image = image;
    this.orderly = orderly;
    this.redo = redo;
    this.title = title;
    this.underline = underline;
    this.undo = undo;
    this.visibleType = visibleType;
    this.visibleTypeView = visibleTypeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below when requested, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.life_real_time_info_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoPublishActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, and id is updated before each one so a break reports the
    // view that failed. Example: if bold is found but disorder is not, the message names disorder.
    missingId: {
      id = R.id.bold;
      ImageView bold = ViewBindings.findChildViewById(rootView, id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.disorder;
      ImageView disorder = ViewBindings.findChildViewById(rootView, id);
      if (disorder == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.orderly;
      ImageView orderly = ViewBindings.findChildViewById(rootView, id);
      if (orderly == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.title;
      // findChildViewById is generic, so the EditText type is checked here. A view with this id
      // that is not an EditText makes bind throw ClassCastException.
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.visibleType;
      TextView visibleType = ViewBindings.findChildViewById(rootView, id);
      if (visibleType == null) {
        break missingId;
      }

      id = R.id.visibleTypeView;
      LinearLayout visibleTypeView = ViewBindings.findChildViewById(rootView, id);
      if (visibleTypeView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. Same-typed ImageView arguments must
      // stay in constructor order or they are silently swapped.
      return new LifeRealTimeInfoPublishActivityBinding((LinearLayout) rootView, bold, disorder,
          editor, image, orderly, redo, title, underline, undo, visibleType, visibleTypeView);
    }
    // Only the first missing id is reported, by full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
