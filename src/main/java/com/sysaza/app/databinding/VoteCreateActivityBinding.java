/*
 * Binds the vote_create_activity layout, whose root is a NestedScrollView, to typed fields for its
 * texts, images, answer list and answer container. Calling inflate builds the view tree and hands
 * its root to bind. bind finds each child by id in a fixed order and builds the instance only when
 * all of them are present. Otherwise it throws a NullPointerException whose message names the
 * first id that was missing. Each field is assigned once in the private constructor, and bind is
 * the only caller of that constructor.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class VoteCreateActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView operate;

  @NonNull
  public final RecyclerView optionAnswerRv;

  @NonNull
  public final RoundLinearLayout optionAnswerView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView title;

  private VoteCreateActivityBinding(@NonNull NestedScrollView rootView, @NonNull TextView add,
      @NonNull TextView content, @NonNull RoundedImageView image, @NonNull ImageView operate,
      @NonNull RecyclerView optionAnswerRv, @NonNull RoundLinearLayout optionAnswerView,
      @NonNull TextView optionName, @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.image = image;
    this.operate = operate;
    this.optionAnswerRv = optionAnswerRv;
    this.optionAnswerView = optionAnswerView;
    this.optionName = optionName;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are dropped. The caller then sets
    // content with getRoot() or adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so the result always holds the
    // NestedScrollView root and never the parent. If attachToParent is true with a null parent,
    // the addView call throws.
    View root = inflater.inflate(R.layout.vote_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteCreateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    missingId: {
      // Lookup order decides which id the exception reports. For example, if both add and title
      // are absent, the lookup stops here and the message names add, never title.
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      // findChildViewById is generic, so the cast to RoundedImageView happens on this assignment.
      // A view of another type under this id throws ClassCastException rather than the
      // missing-view error.
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.optionAnswerRv;
      RecyclerView optionAnswerRv = ViewBindings.findChildViewById(rootView, id);
      if (optionAnswerRv == null) {
        break missingId;
      }

      id = R.id.optionAnswerView;
      RoundLinearLayout optionAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (optionAnswerView == null) {
        break missingId;
      }

      id = R.id.optionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a
      // NestedScrollView fails here with ClassCastException.
      return new VoteCreateActivityBinding((NestedScrollView) rootView, add, content, image,
          operate, optionAnswerRv, optionAnswerView, optionName, title);
    }
    // getResourceName gives the full name, e.g. "com.sysaza.app:id/add" when the first lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. Nothing here catches the
    // exception, so it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
