/*
 * Binds the row layout coin_transaction_record_item_view, a LinearLayout, to four TextViews:
 * amount, date, symbol and typeName. inflate creates the row and bind resolves the four ids in
 * that order, building the binding only if all are present. The first id that is not found is
 * turned into a resource name and thrown in a NullPointerException. Instances are immutable and
 * hold the same views for as long as the row exists.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CoinTransactionRecordItemViewBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView typeName;

  private CoinTransactionRecordItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView date, @NonNull TextView symbol,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.symbol = symbol;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinTransactionRecordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches the row and gives it no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinTransactionRecordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the row is added to it below only
    // when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.coin_transaction_record_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinTransactionRecordItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The cast requires the row's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new CoinTransactionRecordItemViewBinding((LinearLayout) rootView, amount, date, symbol,
          typeName);
    }
    // For example, if amount and date are found but symbol is not, the block is left with id equal
    // to R.id.symbol, so the message ends in id/symbol and typeName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
