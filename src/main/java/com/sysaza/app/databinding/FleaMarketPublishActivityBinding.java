/*
 * Wraps the flea_market_publish_activity layout: it inflates the layout, finds twelve required
 * child views by id and keeps them in public final fields under a NestedScrollView root. Both
 * inflate overloads lead into bind, which performs every lookup before calling the private
 * constructor, so an instance only exists once all twelve views were found. No field is reassigned
 * after construction and the object keeps no other state, so callers read views straight from the
 * fields for the life of the inflated hierarchy.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.MoneyEditText;
import com.sysaza.app.page.widget.flowlayout.TagFlowLayout;

public final class FleaMarketPublishActivityBinding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot; bind casts the passed view to
   * NestedScrollView, so a layout whose top element is another type fails with ClassCastException
   * at that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView classify;

  @NonNull
  public final LinearLayout classifyView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * originalPrice and price share the app's MoneyEditText type and are told apart only by their
   * ids, so swapping those ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final MoneyEditText originalPrice;

  @NonNull
  public final MoneyEditText price;

  @NonNull
  public final TextView qualityLevelTitle;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleLength;

  private FleaMarketPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView classify, @NonNull LinearLayout classifyView, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull TagFlowLayout flowLayout,
      @NonNull RecyclerView imageRv, @NonNull MoneyEditText originalPrice,
      @NonNull MoneyEditText price, @NonNull TextView qualityLevelTitle,
      @NonNull TextView reminder, @NonNull EditText title, @NonNull TextView titleLength) {
    this.rootView = rootView;
    this.classify = classify;
    this.classifyView = classifyView;
    this.content = content;
    this.contentLength = contentLength;
    this.flowLayout = flowLayout;
    this.imageRv = imageRv;
    this.originalPrice = originalPrice;
    this.price = price;
    this.qualityLevelTitle = qualityLevelTitle;
    this.reminder = reminder;
    this.title = title;
    this.titleLength = titleLength;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from a parent until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; passing parent still lets the inflater build the
    // root's layout params from it.
    View root = inflater.inflate(R.layout.flea_market_publish_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketPublishActivityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id just tried,
    // skipping the constructor and falling through to the error code below.
    missingId: {
      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.classifyView;
      LinearLayout classifyView = ViewBindings.findChildViewById(rootView, id);
      if (classifyView == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      MoneyEditText originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      MoneyEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.qualityLevelTitle;
      TextView qualityLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (qualityLevelTitle == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLength;
      TextView titleLength = ViewBindings.findChildViewById(rootView, id);
      if (titleLength == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned non-null views.
      return new FleaMarketPublishActivityBinding((NestedScrollView) rootView, classify,
          classifyView, content, contentLength, flowLayout, imageRv, originalPrice, price,
          qualityLevelTitle, reminder, title, titleLength);
    }
    // getResourceName gives the id in package:type/entry form, so if classify and classifyView are
    // found but content is not, the message ends in :id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
