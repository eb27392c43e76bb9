/*
 * Binds a layout rooted in a LinearLayout whose nine required children are mostly ImageViews, plus
 * an EditText and a RichEditor. Inflation and binding follow one path: inflate creates the view
 * tree, bind resolves each child by id, and the private constructor stores the results. A binding
 * exists only when every child was found; a gap makes bind throw, naming that child.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.richtext.RichEditor;

public final class ActivitiesPublishSetInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final ImageView disorder;

  /**
   * Typed as RichEditor, so the child with this id must be that class or a subclass; any other
   * type throws ClassCastException inside bind.
   */
  @NonNull
  public final RichEditor editor;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView orderly;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final EditText title;

  @NonNull
  public final ImageView underline;

  @NonNull
  public final ImageView undo;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private ActivitiesPublishSetInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bold, @NonNull ImageView disorder, @NonNull RichEditor editor,
      @NonNull ImageView image, @NonNull ImageView orderly, @NonNull ImageView redo,
      @NonNull EditText title, @NonNull ImageView underline, @NonNull ImageView undo) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesPublishSetInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesPublishSetInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root; a non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activities_publish_set_info_activity, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesPublishSetInfoActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this block with id naming the missing child. Lookups run in
    // field order, so with both redo and undo absent, only redo is reported.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitiesPublishSetInfoActivityBinding((LinearLayout) rootView, bold, disorder,
          editor, image, orderly, redo, title, underline, undo);
    }
    // Converts the integer id into its resource name, so the exception text reads like
    // package:id/editor instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
