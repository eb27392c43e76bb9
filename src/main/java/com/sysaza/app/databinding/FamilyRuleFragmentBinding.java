/*
 * Binds the family_rule_fragment layout, whose RelativeLayout root contains seven named views,
 * among them a NestedScrollView, a RichEditor and a group of empty-state views. The inflate
 * overload that takes a parent suits a fragment that supplies a container. Whichever route is
 * used, bind must find every one of the seven ids before it constructs the object. If any child is
 * absent, it throws a NullPointerException naming that id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.richtext.RichEditor;

public final class FamilyRuleFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named content but typed NestedScrollView, unlike the TextView or EditText fields of the same
   * name in the reading bindings.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView emptyButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView title;

  /**
   * All arguments have been checked non-null by bind, the sole caller of this private constructor.
   */
  private FamilyRuleFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView content, @NonNull RichEditor editor,
      @NonNull TextView emptyButton, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyView, @NonNull TextView tipTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.editor = editor;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.emptyView = emptyView;
    this.tipTitle = tipTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRuleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container; the
    // container-taking overload is the one that provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRuleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return value is the RelativeLayout root that bind
    // expects.
    View root = inflater.inflate(R.layout.family_rule_fragment, parent, false);
    if (attachToParent) {
      // Attaches only on request; parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRuleFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.content;
      // The search covers descendants of rootView by id, so a child such as editor need not sit
      // directly under the root to be found.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      TextView emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout root has another
      // type.
      return new FamilyRuleFragmentBinding((RelativeLayout) rootView, content, editor, emptyButton,
          emptyIcon, emptyView, tipTitle, title);
    }
    // For example, a tree lacking emptyIcon but containing content, editor and emptyButton leaves
    // id as R.id.emptyIcon, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
