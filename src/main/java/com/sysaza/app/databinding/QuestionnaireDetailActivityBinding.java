/*
 * Binds the questionnaire_detail_activity layout, a NestedScrollView root over nine required
 * children: two RoundedImageViews, five TextViews, a RecyclerView and an ImageView. inflate
 * produces the tree and hands its root to bind, which looks up every child by id. bind either
 * builds an instance holding all nine or throws, naming the first one it failed to find. The
 * fields are final and set only by the private constructor that bind calls.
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

public final class QuestionnaireDetailActivityBinding implements ViewBinding {
  /**
   * bind casts the supplied view to NestedScrollView, so the layout root must be of that class;
   * the cast happens only after all nine lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * avatar and image share the RoundedImageView type but are separate children with distinct ids.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView publishDate;

  @NonNull
  public final RecyclerView questionnaireOptionRv;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView title;

  private QuestionnaireDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView confirm, @NonNull TextView content,
      @NonNull RoundedImageView image, @NonNull TextView nickname, @NonNull TextView publishDate,
      @NonNull RecyclerView questionnaireOptionRv, @NonNull ImageView roleType,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.confirm = confirm;
    this.content = content;
    this.image = image;
    this.nickname = nickname;
    this.publishDate = publishDate;
    this.questionnaireOptionRv = questionnaireOptionRv;
    this.roleType = roleType;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root; passing parent still lets it
    // build layout params that fit that container.
    View root = inflater.inflate(R.layout.questionnaire_detail_activity, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireDetailActivityBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    // Order is avatar, confirm, content, image, nickname, publishDate, questionnaireOptionRv,
    // roleType, title; if content and roleType are both missing, id is R.id.content at the break
    // and the message names content.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      id = R.id.questionnaireOptionRv;
      RecyclerView questionnaireOptionRv = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireOptionRv == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QuestionnaireDetailActivityBinding((NestedScrollView) rootView, avatar, confirm,
          content, image, nickname, publishDate, questionnaireOptionRv, roleType, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
