/*
 * Binds the vote_detail_activity layout, a NestedScrollView root, to seventeen typed child fields.
 * These cover profile and vote text, two rounded images, a search field with its container, two
 * RecyclerViews and an option container. inflate creates the tree and passes its root to bind.
 * bind looks up every child by id in a fixed order and only then calls the private constructor.
 * The first id that cannot be found ends the process with a NullPointerException naming that id.
 * All fields are final and non-null once an instance exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class VoteDetailActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * avatar and image are both RoundedImageView fields, each bound to its own id.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView clickNumber;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView image;

  /**
   * This is one of two separate RecyclerView fields; voteOptionRv is the other. Each is looked up
   * under its own id.
   */
  @NonNull
  public final RecyclerView imageVoteOptionRv;

  /**
   * This is the only EditText in the binding. A view of a different type under this id fails the
   * cast in bind.
   */
  @NonNull
  public final EditText keyword;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView optionCount;

  @NonNull
  public final TextView optionTitle;

  /**
   * This is bound to its own id, separate from optionTitle, and both are required.
   */
  @NonNull
  public final TextView optionTitle1;

  @NonNull
  public final TextView publishDate;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voteCount;

  @NonNull
  public final RecyclerView voteOptionRv;

  @NonNull
  public final RoundLinearLayout voteOptionView;

  private VoteDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView clickNumber, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull RoundedImageView image,
      @NonNull RecyclerView imageVoteOptionRv, @NonNull EditText keyword,
      @NonNull TextView nickname, @NonNull TextView optionCount, @NonNull TextView optionTitle,
      @NonNull TextView optionTitle1, @NonNull TextView publishDate, @NonNull ImageView roleType,
      @NonNull LinearLayout searchView, @NonNull TextView title, @NonNull TextView voteCount,
      @NonNull RecyclerView voteOptionRv, @NonNull RoundLinearLayout voteOptionView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clickNumber = clickNumber;
    this.confirm = confirm;
    this.content = content;
    this.image = image;
    this.imageVoteOptionRv = imageVoteOptionRv;
    this.keyword = keyword;
    this.nickname = nickname;
    this.optionCount = optionCount;
    this.optionTitle = optionTitle;
    this.optionTitle1 = optionTitle1;
    this.publishDate = publishDate;
    this.roleType = roleType;
    this.searchView = searchView;
    this.title = title;
    this.voteCount = voteCount;
    this.voteOptionRv = voteOptionRv;
    this.voteOptionView = voteOptionView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always sees the NestedScrollView root. When attachToParent
    // is true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.vote_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names that view.
    int id;
    // The seventeen lookups run in field order. If several views are missing, only the earliest
    // one in this sequence is reported. For example, if both keyword and title are missing, the
    // message names keyword.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clickNumber;
      TextView clickNumber = ViewBindings.findChildViewById(rootView, id);
      if (clickNumber == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageVoteOptionRv;
      RecyclerView imageVoteOptionRv = ViewBindings.findChildViewById(rootView, id);
      if (imageVoteOptionRv == null) {
        break missingId;
      }

      id = R.id.keyword;
      // findChildViewById returns a generic type, so the EditText cast happens on this assignment.
      // A non-EditText view under this id throws ClassCastException.
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.optionCount;
      TextView optionCount = ViewBindings.findChildViewById(rootView, id);
      if (optionCount == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.optionTitle1;
      TextView optionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle1 == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.searchView;
      // searchView is typed as a plain LinearLayout, so a view of another type under this id fails
      // the cast on assignment.
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voteCount;
      TextView voteCount = ViewBindings.findChildViewById(rootView, id);
      if (voteCount == null) {
        break missingId;
      }

      id = R.id.voteOptionRv;
      RecyclerView voteOptionRv = ViewBindings.findChildViewById(rootView, id);
      if (voteOptionRv == null) {
        break missingId;
      }

      id = R.id.voteOptionView;
      RoundLinearLayout voteOptionView = ViewBindings.findChildViewById(rootView, id);
      if (voteOptionView == null) {
        break missingId;
      }

      // The constructor arguments follow the field declaration order. Swapping two of the same
      // type, such as the TextView fields, would still compile but would bind the wrong views. The
      // root cast happens only after every lookup has succeeded.
      return new VoteDetailActivityBinding((NestedScrollView) rootView, avatar, clickNumber,
          confirm, content, image, imageVoteOptionRv, keyword, nickname, optionCount, optionTitle,
          optionTitle1, publishDate, roleType, searchView, title, voteCount, voteOptionRv,
          voteOptionView);
    }
    // e.g. "com.sysaza.app:id/voteOptionView" when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
