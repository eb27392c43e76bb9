/*
 * Wraps choose_classify_dialog, a RoundLinearLayout root with a RecyclerView list between two
 * CheckBox controls named cancel and confirm, in a typed holder. Both inflate overloads hand the
 * inflated root to bind. bind resolves the three children in a fixed order and throws with the
 * resource name of the first missing one.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ChooseClassifyDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * cancel and confirm are declared as CheckBox, not Button, so they carry checked state as well
   * as click handling.
   */
  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final RecyclerView classifyRv;

  @NonNull
  public final CheckBox confirm;

  private ChooseClassifyDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull CheckBox cancel, @NonNull RecyclerView classifyRv, @NonNull CheckBox confirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.classifyRv = classifyRv;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseClassifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseClassifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Adding to it happens below when
    // attachToParent is true, and a null parent in that case throws.
    View root = inflater.inflate(R.layout.choose_classify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseClassifyDialogBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // Searched in the order cancel, classifyRv, confirm, stopping at the first miss. When
    // classifyRv is absent, confirm is never searched and id holds R.id.classifyRv for the
    // message.
    missingId: {
      id = R.id.cancel;
      CheckBox cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.classifyRv;
      RecyclerView classifyRv = ViewBindings.findChildViewById(rootView, id);
      if (classifyRv == null) {
        break missingId;
      }

      id = R.id.confirm;
      CheckBox confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This line runs only after all three lookups return non-null views. The root must be a
      // RoundLinearLayout.
      return new ChooseClassifyDialogBinding((RoundLinearLayout) rootView, cancel, classifyRv,
          confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
