/*
 * Holds typed references to the eleven required views of the community_verify_activity layout,
 * whose root is a ScrollView. inflate turns the XML into a view tree and hands it to bind, which
 * looks up the views by ID in a fixed order and either builds the binding through the private
 * constructor or throws naming the first ID not found. The fields are final and set once, so a
 * binding always reflects the tree it was built from, and a new tree needs a new bind call.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CommunityVerifyActivityBinding implements ViewBinding {
  /**
   * Kept as ScrollView because bind casts the inflated root to that type; getRoot returns it with
   * the same narrowed type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView communityName;

  @NonNull
  public final LinearLayout communityView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView createCommunity;

  @NonNull
  public final EditText houseNumber;

  @NonNull
  public final TextView region;

  @NonNull
  public final LinearLayout regionView;

  @NonNull
  public final EditText remark;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout verifyResultView;

  private CommunityVerifyActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView communityName, @NonNull LinearLayout communityView,
      @NonNull TextView confirm, @NonNull TextView createCommunity,
      @NonNull EditText houseNumber, @NonNull TextView region,
      @NonNull LinearLayout regionView, @NonNull EditText remark,
      @NonNull ImageView statusIcon, @NonNull TextView statusText,
      @NonNull LinearLayout verifyResultView) {
    this.rootView = rootView;
    this.communityName = communityName;
    this.communityView = communityView;
    this.confirm = confirm;
    this.createCommunity = createCommunity;
    this.houseNumber = houseNumber;
    this.region = region;
    this.regionView = regionView;
    this.remark = remark;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.verifyResultView = verifyResultView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built standalone, with no parent to
    // resolve the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_verify_activity, parent, false);
    // If attachToParent is true and parent is null, this reaches parent.addView and throws a
    // NullPointerException; with false, parent only serves to produce LayoutParams during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityVerifyActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven checks run in the order of the fields, and a break skips the constructor
    // entirely, so no partly filled binding is ever created.
    missingId: {
      id = R.id.communityName;
      TextView communityName = ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      id = R.id.communityView;
      LinearLayout communityView = ViewBindings.findChildViewById(rootView, id);
      if (communityView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.createCommunity;
      TextView createCommunity = ViewBindings.findChildViewById(rootView, id);
      if (createCommunity == null) {
        break missingId;
      }

      id = R.id.houseNumber;
      EditText houseNumber = ViewBindings.findChildViewById(rootView, id);
      if (houseNumber == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.regionView;
      LinearLayout regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.verifyResultView;
      LinearLayout verifyResultView = ViewBindings.findChildViewById(rootView, id);
      if (verifyResultView == null) {
        break missingId;
      }

      // All eleven views were found; the ScrollView cast throws a ClassCastException if the root
      // element is another type.
      return new CommunityVerifyActivityBinding((ScrollView) rootView, communityName,
          communityView, confirm, createCommunity, houseNumber, region, regionView, remark,
          statusIcon, statusText, verifyResultView);
    }
    // Example: if statusIcon and statusText are both absent, the ninth check breaks first, id is
    // R.id.statusIcon, and the exception names statusIcon alone, because the tenth check is never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
