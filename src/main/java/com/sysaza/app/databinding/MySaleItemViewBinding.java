/*
 * Gives typed access to the views of the my_sale_item_view layout, whose root is a
 * RoundLinearLayout. inflate produces the view tree and passes it to bind. bind finds eleven
 * children by id, takes the root itself as itemView, and throws on the first id it cannot find.
 * All fields are final and set once, so itemView and the private root always refer to the same
 * object.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class MySaleItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RoundedImageView image;

  /**
   * Filled from the root by a cast, not by an id lookup; getRoot returns the same object.
   */
  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView sellPrice;

  @NonNull
  public final TextView send;

  @NonNull
  public final LinearLayout sendMessage;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView symbol;

  /**
   * Only bind calls this, once all eleven lookups have succeeded.
   */
  private MySaleItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView delete, @NonNull TextView goodName,
      @NonNull RoundedImageView image, @NonNull RoundLinearLayout itemView,
      @NonNull TextView nickname, @NonNull TextView priceText, @NonNull TextView sellPrice,
      @NonNull TextView send, @NonNull LinearLayout sendMessage, @NonNull TextView status,
      @NonNull TextView symbol) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.delete = delete;
    this.goodName = goodName;
    this.image = image;
    this.itemView = itemView;
    this.nickname = nickname;
    this.priceText = priceText;
    this.sellPrice = sellPrice;
    this.send = send;
    this.sendMessage = sendMessage;
    this.status = status;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySaleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout parameters are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySaleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; addView attaches it afterwards
    // and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.my_sale_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySaleItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break leaves it pointing at the first missing
    // view. For example, with avatar present but delete absent, the block exits with id equal to
    // R.id.delete and the exception names delete.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.goodName;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // findChildViewById does not match the root against an id, so the root is used directly; the
      // cast throws ClassCastException if the layout root is not a RoundLinearLayout. Because this
      // runs before the nickname lookup, a wrong root type is reported before any later missing
      // id.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sellPrice;
      TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      LinearLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      return new MySaleItemViewBinding((RoundLinearLayout) rootView, avatar, delete, goodName, image,
          itemView, nickname, priceText, sellPrice, send, sendMessage, status, symbol);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
