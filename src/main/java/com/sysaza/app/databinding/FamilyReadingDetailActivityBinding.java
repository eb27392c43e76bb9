/*
 * Binds the family_reading_detail_activity layout, a RelativeLayout root with fifteen named
 * children. They include avatar, back and toolbarBack controls, text fields such as title,
 * content, nickname and createDate, edit and delete icons, an image, a NestedScrollView and a
 * statusBar view. bind resolves them one by one in alphabetical field order and hands all fifteen
 * to the private constructor. Any absent child aborts the whole binding with an exception naming
 * it.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FamilyReadingDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView classifyName;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nickname;

  /**
   * This is the androidx NestedScrollView, not the framework ScrollView, so its scrolling API
   * comes from androidx.core.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * statusBar and toolbarBack are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView timeLength;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarBack;

  @NonNull
  public final TextView visitUser;

  /**
   * The parameter order must match the call in bind exactly. Neighbours often share a type, such
   * as content and createDate as TextView or delete and edit as ImageView, so a swap would still
   * compile but bind the wrong view.
   */
  private FamilyReadingDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView back,
      @NonNull TextView classifyName, @NonNull TextView content, @NonNull TextView createDate,
      @NonNull ImageView delete, @NonNull ImageView edit, @NonNull ImageView image,
      @NonNull TextView nickname, @NonNull NestedScrollView scrollView, @NonNull View statusBar,
      @NonNull TextView timeLength, @NonNull TextView title, @NonNull View toolbarBack,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.classifyName = classifyName;
    this.content = content;
    this.createDate = createDate;
    this.delete = delete;
    this.edit = edit;
    this.image = image;
    this.nickname = nickname;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.timeLength = timeLength;
    this.title = title;
    this.toolbarBack = toolbarBack;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyReadingDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyReadingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself; attaching, if
    // requested, happens separately through addView.
    View root = inflater.inflate(R.layout.family_reading_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyReadingDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so when several views are missing only the first
      // in that order appears in the message. For example, avatar is reported before back.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.classifyName;
      TextView classifyName = ViewBindings.findChildViewById(rootView, id);
      if (classifyName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Because the target type is View, any view carrying this id under the root satisfies the
      // check, whatever its concrete class.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.timeLength;
      TextView timeLength = ViewBindings.findChildViewById(rootView, id);
      if (timeLength == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      View toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      // All fifteen references are non-null at this point, matching the @NonNull annotations on
      // the fields.
      return new FamilyReadingDetailActivityBinding((RelativeLayout) rootView, avatar, back,
          classifyName, content, createDate, delete, edit, image, nickname, scrollView, statusBar,
          timeLength, title, toolbarBack, visitUser);
    }
    // getResourceName gives the full package:id/name form, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
