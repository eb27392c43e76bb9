/*
 * Binds the group buy publish form's layout, rooted at a NestedScrollView, to typed references for
 * the title and content inputs with their length labels, the price, people and fee fields, the end
 * date picker row and the image list. Both inflate methods create the root unattached and pass it
 * to bind, and bind also accepts a root inflated elsewhere. bind looks up twelve children in a
 * fixed order and then builds the binding through the private constructor. The first child that is
 * not found stops the lookup and raises an exception naming its id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Every field is final and set once by the private constructor, which only bind calls after all
 * lookups succeed.
 */
public final class GroupBuyPublishActivityBinding implements ViewBinding {
  /**
   * The scrolling root passed to bind, narrowed to NestedScrollView; getRoot returns it as is.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endDateView;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final EditText people;

  /**
   * Typed as the app's MoneyEditText, not a plain EditText, so the view with this id must be that
   * class or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final MoneyEditText price;

  @NonNull
  public final ImageView signUpDesc;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleLength;

  @NonNull
  public final TextView uniPrice;

  /**
   * Stores references without checks; bind guarantees each argument is non-null before calling.
   */
  private GroupBuyPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText content, @NonNull TextView contentLength, @NonNull TextView endDate,
      @NonNull LinearLayout endDateView, @NonNull TextView entryFee,
      @NonNull RecyclerView imageRv, @NonNull EditText people, @NonNull MoneyEditText price,
      @NonNull ImageView signUpDesc, @NonNull EditText title, @NonNull TextView titleLength,
      @NonNull TextView uniPrice) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
    this.endDate = endDate;
    this.endDateView = endDateView;
    this.entryFee = entryFee;
    this.imageRv = imageRv;
    this.people = people;
    this.price = price;
    this.signUpDesc = signUpDesc;
    this.title = title;
    this.titleLength = titleLength;
    this.uniPrice = uniPrice;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static GroupBuyPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is invoked on it.
   */
  @NonNull
  public static GroupBuyPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the form's NestedScrollView rather
    // than parent. That view is what bind expects.
    View root = inflater.inflate(R.layout.group_buy_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachment was requested, the root is already inside parent by the time bind runs. A
    // failure in bind therefore leaves it attached.
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child. Throws ClassCastException if the root
   * is not a NestedScrollView or a found child has another type.
   */
  @NonNull
  public static GroupBuyPublishActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id unchanged. Example:
    // if content and contentLength exist but endDate does not, the message names R.id.endDate and
    // the last nine lookups never run.
    missingId: {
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

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateView;
      LinearLayout endDateView = ViewBindings.findChildViewById(rootView, id);
      if (endDateView == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.people;
      EditText people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      id = R.id.price;
      MoneyEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.signUpDesc;
      ImageView signUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (signUpDesc == null) {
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

      id = R.id.uniPrice;
      TextView uniPrice = ViewBindings.findChildViewById(rootView, id);
      if (uniPrice == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve children were found.
      return new GroupBuyPublishActivityBinding((NestedScrollView) rootView, content, contentLength,
          endDate, endDateView, entryFee, imageRv, people, price, signUpDesc, title, titleLength,
          uniPrice);
    }
    // Only reachable by a break; getResourceName turns the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
