/*
 * Binds the contacts_group_search_activity layout, a LinearLayout root holding an input field, two
 * RecyclerViews and their containers, to typed final fields. inflate creates the tree and passes
 * it to bind, which resolves all ten required views by ID in declaration order. If any is absent,
 * bind throws a NullPointerException naming the first such ID; otherwise it calls the private
 * constructor, and getRoot then returns the root it was given.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ContactsGroupSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the view found under R.id.cancel to a CheckBox variable, so a view of another
   * class with that ID makes bind throw a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView friendSearchResultRv;

  @NonNull
  public final LinearLayout friendView;

  @NonNull
  public final RecyclerView groupSearchResultRv;

  @NonNull
  public final LinearLayout groupView;

  @NonNull
  public final ImageView inputClear;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout searchFriend;

  private ContactsGroupSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cancel, @NonNull NestedScrollView content, @NonNull TextView emptyView,
      @NonNull RecyclerView friendSearchResultRv, @NonNull LinearLayout friendView,
      @NonNull RecyclerView groupSearchResultRv, @NonNull LinearLayout groupView,
      @NonNull ImageView inputClear, @NonNull EditText keyword,
      @NonNull LinearLayout searchFriend) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.emptyView = emptyView;
    this.friendSearchResultRv = friendSearchResultRv;
    this.friendView = friendView;
    this.groupSearchResultRv = groupSearchResultRv;
    this.groupView = groupView;
    this.inputClear = inputClear;
    this.keyword = keyword;
    this.searchFriend = searchFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsGroupSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root keeps no LayoutParams from its XML
    // attributes until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsGroupSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching is done by the addView
    // below, and a null parent with attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.contacts_group_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsGroupSearchActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first and exits the block on null, so one error path below serves all
    // ten views.
    missingId: {
      id = R.id.cancel;
      CheckBox cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.friendSearchResultRv;
      RecyclerView friendSearchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (friendSearchResultRv == null) {
        break missingId;
      }

      id = R.id.friendView;
      LinearLayout friendView = ViewBindings.findChildViewById(rootView, id);
      if (friendView == null) {
        break missingId;
      }

      id = R.id.groupSearchResultRv;
      RecyclerView groupSearchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchResultRv == null) {
        break missingId;
      }

      id = R.id.groupView;
      LinearLayout groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.inputClear;
      ImageView inputClear = ViewBindings.findChildViewById(rootView, id);
      if (inputClear == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.searchFriend;
      LinearLayout searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      // Reached only after all ten views are found; the root must be a LinearLayout for the cast
      // to succeed.
      return new ContactsGroupSearchActivityBinding((LinearLayout) rootView, cancel, content,
          emptyView, friendSearchResultRv, friendView, groupSearchResultRv, groupView, inputClear,
          keyword, searchFriend);
    }
    // Example: if friendView is missing but the four views before it exist, the fifth check breaks
    // with id set to R.id.friendView, and the message ends in the resource name for that ID, in
    // package:id/friendView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
