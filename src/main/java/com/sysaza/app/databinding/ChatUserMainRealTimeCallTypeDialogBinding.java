/*
 * Wraps chat_user_main_real_time_call_type_dialog, a RoundLinearLayout root holding three
 * TextViews: cancel, videoCall and voiceCall. Callers inflate it, or bind a view they already
 * have, and then read the three views from the final fields. bind finds them in order and throws
 * on the first one that is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ChatUserMainRealTimeCallTypeDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This layout's videoCall is a TextView, while ChatUserMainActivityBinding reads a view under
   * the same ID as a LinearLayout. The type here matches only this layout.
   */
  @NonNull
  public final TextView videoCall;

  @NonNull
  public final TextView voiceCall;

  private ChatUserMainRealTimeCallTypeDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView videoCall, @NonNull TextView voiceCall) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.videoCall = videoCall;
    this.voiceCall = voiceCall;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserMainRealTimeCallTypeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserMainRealTimeCallTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The explicit addView afterwards
    // makes attaching optional and requires a non-null parent when it is requested.
    View root = inflater.inflate(R.layout.chat_user_main_real_time_call_type_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserMainRealTimeCallTypeDialogBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // The order is cancel, then videoCall, then voiceCall. If cancel and videoCall resolve but
    // voiceCall does not, id equals R.id.voiceCall when the block is left, and the message names
    // voiceCall.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.videoCall;
      TextView videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.voiceCall;
      TextView voiceCall = ViewBindings.findChildViewById(rootView, id);
      if (voiceCall == null) {
        break missingId;
      }

      // The cast requires the root to be the custom RoundLinearLayout. A plain LinearLayout root
      // would throw ClassCastException here.
      return new ChatUserMainRealTimeCallTypeDialogBinding((RoundLinearLayout) rootView, cancel,
          videoCall, voiceCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
