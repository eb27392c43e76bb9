/*
 * Binds a LinearLayout root to seven required descendants: two RoundedImageViews, a RecyclerView
 * and four TextViews. inflate creates the view tree and forwards its root to bind. bind looks up
 * every id in declaration order and constructs the binding only when all of them exist; otherwise
 * it throws with the first missing id's resource name. Callers get final, non-null fields plus the
 * original root through getRoot.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * Binding for my_activities_joined_detail_activity.xml; every field is a required child of the root.
 */
public final class MyActivitiesJoinedDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView participantsRv;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Must take arguments in the same order bind passes them. avatar and image share a type, as do
   * the four TextViews, so an accidental swap compiles and binds each field to the wrong view.
   */
  private MyActivitiesJoinedDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull RoundedImageView image, @NonNull TextView nickname,
      @NonNull RecyclerView participantsRv, @NonNull TextView price1, @NonNull TextView status,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.nickname = nickname;
    this.participantsRv = participantsRv;
    this.price1 = price1;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are dropped and the view is returned
   * unattached.
   */
  @NonNull
  public static MyActivitiesJoinedDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivitiesJoinedDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because true would make inflate return the parent instead of
    // this layout's root. Attaching happens just below, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.my_activities_joined_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActivitiesJoinedDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Worked case: avatar, image and nickname are found, participantsRv is not. id holds
    // R.id.participantsRv when the block exits, and price1, status and title are skipped even if
    // they are also absent.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.participantsRv;
      RecyclerView participantsRv = ViewBindings.findChildViewById(rootView, id);
      if (participantsRv == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MyActivitiesJoinedDetailActivityBinding((LinearLayout) rootView, avatar, image,
          nickname, participantsRv, price1, status, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
