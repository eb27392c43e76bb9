/*
 * Binds the message fragment's layout, a LinearLayout root holding twelve required children. These
 * include a CustomSwipeRefreshLayout, the messageRv RecyclerView and several RelativeLayout and
 * LinearLayout containers. Either inflate overload creates the tree and passes its root to bind.
 * bind resolves the children by id in a fixed order and constructs the binding only after all of
 * them are found. The first missing child ends the lookup and is reported by its resource name in
 * the thrown exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView chatStatusIcon;

  @NonNull
  public final TextView chatStatusTv;

  @NonNull
  public final RelativeLayout circleView;

  @NonNull
  public final LinearLayout lineStatusView;

  @NonNull
  public final RecyclerView messageRv;

  /**
   * momentNumber and noticeNumber are typed as plain View, so reading or setting text on them
   * would need a cast to a concrete type.
   */
  @NonNull
  public final View momentNumber;

  @NonNull
  public final RelativeLayout notice;

  @NonNull
  public final View noticeNumber;

  /**
   * This field uses the app's CustomSwipeRefreshLayout type, so the layout must declare that class
   * under the refreshLayout id for the typed lookup to succeed.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final View statusBar;

  private MessageFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull ImageView chatStatusIcon, @NonNull TextView chatStatusTv,
      @NonNull RelativeLayout circleView, @NonNull LinearLayout lineStatusView,
      @NonNull RecyclerView messageRv, @NonNull View momentNumber, @NonNull RelativeLayout notice,
      @NonNull View noticeNumber, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout searchView, @NonNull View statusBar) {
    this.rootView = rootView;
    this.add = add;
    this.chatStatusIcon = chatStatusIcon;
    this.chatStatusTv = chatStatusTv;
    this.circleView = circleView;
    this.lineStatusView = lineStatusView;
    this.messageRv = messageRv;
    this.momentNumber = momentNumber;
    this.notice = notice;
    this.noticeNumber = noticeNumber;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's own root rather than the parent;
    // the parent still generates the root's layout parameters.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.chatStatusIcon;
      ImageView chatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusIcon == null) {
        break missingId;
      }

      id = R.id.chatStatusTv;
      TextView chatStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusTv == null) {
        break missingId;
      }

      id = R.id.circleView;
      RelativeLayout circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.lineStatusView;
      LinearLayout lineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusView == null) {
        break missingId;
      }

      id = R.id.messageRv;
      RecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.momentNumber;
      View momentNumber = ViewBindings.findChildViewById(rootView, id);
      if (momentNumber == null) {
        break missingId;
      }

      id = R.id.notice;
      RelativeLayout notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.noticeNumber;
      View noticeNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticeNumber == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Assigning from the generic lookup inserts a cast, so a view of another class under this id
      // fails here with ClassCastException, not with the missing-view error.
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // statusBar is the last lookup; reaching the return below means all twelve ids resolved.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new MessageFragmentBinding((LinearLayout) rootView, add, chatStatusIcon, chatStatusTv,
          circleView, lineStatusView, messageRv, momentNumber, notice, noticeNumber, refreshLayout,
          searchView, statusBar);
    }
    // The resource name, for example "com.sysaza.app:id/statusBar", is looked up only after a
    // failure, so the success path does no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
