/*
 * Holds the nine child views of the family_rule_publish_activity layout, under a LinearLayout
 * root: a RichEditor, a title EditText and seven ImageViews. Callers obtain it through inflate or
 * bind and then reach each view through its final field. bind resolves the ids from bold to undo
 * in that order; the first one not found ends the search with a NullPointerException that names
 * it, and no binding is created.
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

public final class FamilyRulePublishActivityBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the view bind was called with, not a copy.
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

  @NonNull
  public final EditText title;

  @NonNull
  public final ImageView underline;

  @NonNull
  public final ImageView undo;

  /**
   * Private; bind constructs it only after all nine lookups return non-null views.
   */
  private FamilyRulePublishActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView bold,
      @NonNull ImageView disorder, @NonNull RichEditor editor, @NonNull ImageView image,
      @NonNull ImageView orderly, @NonNull ImageView redo, @NonNull EditText title,
      @NonNull ImageView underline, @NonNull ImageView undo) {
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
  public static FamilyRulePublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRulePublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout root; the attachToParent flag is
    // honoured by the addView call below instead.
    View root = inflater.inflate(R.layout.family_rule_publish_activity, parent, false);
    if (attachToParent) {
      // Executed only when attachToParent is true, so callers passing true must supply a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRulePublishActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bold;
      // Every lookup sets id before searching, which is what lets the code after the block report
      // the id that failed.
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
      // title is an EditText here, so binding a layout that holds a different view type under this
      // id would fail with a ClassCastException rather than a null.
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

      // The root cast assumes a LinearLayout; all nine children are known non-null at this point.
      return new FamilyRulePublishActivityBinding((LinearLayout) rootView, bold, disorder, editor,
          image, orderly, redo, title, underline, undo);
    }
    // For example, if everything up to redo resolves but title does not, id equals R.id.title, and
    // the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
