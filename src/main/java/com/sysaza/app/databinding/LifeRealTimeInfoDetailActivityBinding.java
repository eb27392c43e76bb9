/*
 * Holds typed references to the views of the life_real_time_info_detail_activity layout, so
 * callers need no id lookups of their own. Both inflate overloads build that layout and pass its
 * root to bind. bind finds thirteen required views below the root in a fixed order and hands them,
 * with the root, to the private constructor. The first view it cannot find stops the search and
 * becomes a NullPointerException naming that id, so an instance exists only when every view was
 * found. The root must be a LinearLayout, because bind casts it to one.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.richtext.RichEditor;
import com.google.android.material.appbar.AppBarLayout;

public final class LifeRealTimeInfoDetailActivityBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it already typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView friendStatus;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument as given and
   * checks none of them, relying on bind to have found all of them first.
   */
  private LifeRealTimeInfoDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
      @NonNull TextView comment, @NonNull TextView commentCount, @NonNull RecyclerView commentRv,
      @NonNull TextView createDate, @NonNull RichEditor editor, @NonNull TextView friendStatus,
      @NonNull TextView nickname, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull ImageView roleType, @NonNull TextView send, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentRv = commentRv;
    this.createDate = createDate;
    this.editor = editor;
    this.friendStatus = friendStatus;
    this.nickname = nickname;
    this.refreshLayout = refreshLayout;
    this.roleType = roleType;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is attached nowhere and gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters suit that container, but inflation
    // always stays detached and attaching is done by hand below. A null parent with attachToParent
    // true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.life_real_time_info_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view check as a
    // view that is already built.
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that was not
    // found. For example, if appBarLayout and avatar are found but comment is not, id is
    // R.id.comment when the block is left.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches only below rootView, never matching rootView itself, and
      // returns null rather than throwing when no view has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentCount;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentRv;
      RecyclerView commentRv = ViewBindings.findChildViewById(rootView, id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.friendStatus;
      TextView friendStatus = ViewBindings.findChildViewById(rootView, id);
      if (friendStatus == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new LifeRealTimeInfoDetailActivityBinding((LinearLayout) rootView, appBarLayout,
          avatar, comment, commentCount, commentRv, createDate, editor, friendStatus, nickname,
          refreshLayout, roleType, send, title);
    }
    // getResourceName returns the full package:type/name form of the id, so the message names the
    // view instead of giving a number. Only the first missing view is reported, so fixing one may
    // reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
