/*
 * Wraps the recycler_view_choose_system_dict_dialog layout: a RoundLinearLayout root holding a
 * RecyclerView and two CheckBoxes, cancel and confirm. Instances come only from bind, called
 * directly or through inflate. bind resolves the three children by id and throws if any of them is
 * absent.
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

public final class RecyclerViewChooseSystemDictDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * cancel and confirm are CheckBox views, so each carries a checked state as well as taking
   * clicks.
   */
  @NonNull
  public final CheckBox cancel;

  @NonNull
  public final RecyclerView classifyRv;

  @NonNull
  public final CheckBox confirm;

  private RecyclerViewChooseSystemDictDialogBinding(@NonNull RoundLinearLayout rootView,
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
  public static RecyclerViewChooseSystemDictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewChooseSystemDictDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated tree is not attached here. If attachment is requested, addView does it just
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_choose_system_dict_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewChooseSystemDictDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, classifyRv, confirm. If classifyRv is missing, the error names it even
    // when confirm is missing too, because the first null ends the block.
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

      // The cast requires the layout root to be a RoundLinearLayout.
      return new RecyclerViewChooseSystemDictDialogBinding((RoundLinearLayout) rootView, cancel,
          classifyRv, confirm);
    }
    // The exception text carries the resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
