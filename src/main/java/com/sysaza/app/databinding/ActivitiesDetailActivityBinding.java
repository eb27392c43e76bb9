/*
 * Binds the activities_detail_activity screen layout, exposing its root LinearLayout and twenty
 * child views, including an AppBarLayout, a CustomSwipeRefreshLayout, a RecyclerView, a RichEditor
 * and several TextViews and ImageViews. A binding comes into being only through inflate or bind.
 * inflate creates the root unattached, optionally adds it to a parent, and passes it on, and bind
 * resolves all twenty ids before calling the private constructor. Any absent id stops the process
 * with a NullPointerException naming it, so callers get either every view or an exception.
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

/**
 * Holds one reference per view; every field is final and set once in the constructor, so a binding
 * cannot be re-pointed at another view tree, and a new root needs a new call to bind.
 */
public final class ActivitiesDetailActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout; bind casts whatever root it receives to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activitiesDate;

  @NonNull
  public final TextView activitiesSignUp;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final LinearLayout collectView;

  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final TextView groupDiffNumber;

  @NonNull
  public final TextView groupNumber;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView signInEndDate;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances. Arguments are positional and eleven of them are
   * TextViews, so reordering either this list or the call in bind still compiles but wires fields
   * to the wrong views.
   */
  private ActivitiesDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activitiesDate, @NonNull TextView activitiesSignUp,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
      @NonNull ImageView collectIcon, @NonNull TextView collectText,
      @NonNull LinearLayout collectView, @NonNull LinearLayout comment,
      @NonNull TextView commentCount, @NonNull RecyclerView commentRv,
      @NonNull TextView createDate, @NonNull RichEditor editor, @NonNull TextView entryFee,
      @NonNull TextView groupDiffNumber, @NonNull TextView groupNumber, @NonNull TextView nickname,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ImageView roleType,
      @NonNull TextView signInEndDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.activitiesDate = activitiesDate;
    this.activitiesSignUp = activitiesSignUp;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.collectIcon = collectIcon;
    this.collectText = collectText;
    this.collectView = collectView;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentRv = commentRv;
    this.createDate = createDate;
    this.editor = editor;
    this.entryFee = entryFee;
    this.groupDiffNumber = groupDiffNumber;
    this.groupNumber = groupNumber;
    this.nickname = nickname;
    this.refreshLayout = refreshLayout;
    this.roleType = roleType;
    this.signInEndDate = signInEndDate;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's XML layout parameters are not applied
    // until the caller places the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the inflater always returns the new root
    // instead of the parent; the root is then added manually, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activities_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // The twenty lookups run in alphabetical order of id name, from activitiesDate to title, and
    // each search covers the root's descendants; a view found under an id but of a different class
    // fails at the assignment with ClassCastException instead of reaching the missing-view path.
    missingId: {
      id = R.id.activitiesDate;
      TextView activitiesDate = ViewBindings.findChildViewById(rootView, id);
      if (activitiesDate == null) {
        break missingId;
      }

      id = R.id.activitiesSignUp;
      TextView activitiesSignUp = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSignUp == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collectIcon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.collectText;
      TextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.collectView;
      LinearLayout collectView = ViewBindings.findChildViewById(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout comment = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.groupDiffNumber;
      TextView groupDiffNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupDiffNumber == null) {
        break missingId;
      }

      id = R.id.groupNumber;
      TextView groupNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupNumber == null) {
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

      id = R.id.signInEndDate;
      TextView signInEndDate = ViewBindings.findChildViewById(rootView, id);
      if (signInEndDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the root is cast to LinearLayout,
      // so a different root type fails here even when every child is present.
      return new ActivitiesDetailActivityBinding((LinearLayout) rootView, activitiesDate,
          activitiesSignUp, appBarLayout, avatar, collectIcon, collectText, collectView, comment,
          commentCount, commentRv, createDate, editor, entryFee, groupDiffNumber, groupNumber,
          nickname, refreshLayout, roleType, signInEndDate, title);
    }
    // getResourceName turns the numeric id back into its full resource name for the message; for
    // example, the name ends in id/commentRv if that RecyclerView was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
