/*
 * Binds the map-based community screen layout, giving typed access to its top bar, keyword field,
 * map view, community list and bottom controls. The inflate overloads create the tree and pass its
 * root to bind. bind looks up twelve children in a fixed order and builds the binding only when
 * every lookup succeeds. A failed lookup jumps to a single error path that reports the id of the
 * first missing child. Fields are assigned once in the private constructor, so callers get a
 * binding only through inflate or bind.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.sysaza.app.R;

public final class MapCommunityActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final LinearLayout cityNameView;

  @NonNull
  public final RecyclerView communityRv;

  @NonNull
  public final CheckBox confirm;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final ImageView location;

  /**
   * This class only holds a reference to the map view and makes no lifecycle calls on it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * statusBar is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topView;

  private MapCommunityActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIcon, @NonNull LinearLayout bottomView, @NonNull TextView cityName,
      @NonNull LinearLayout cityNameView, @NonNull RecyclerView communityRv,
      @NonNull CheckBox confirm, @NonNull EditText keyword, @NonNull ImageView location,
      @NonNull MapView mapView, @NonNull View statusBar, @NonNull TextView titleText,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.bottomView = bottomView;
    this.cityName = cityName;
    this.cityNameView = cityNameView;
    this.communityRv = communityRv;
    this.confirm = confirm;
    this.keyword = keyword;
    this.location = location;
    this.mapView = mapView;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCommunityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCommunityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because, with true, LayoutInflater would return the parent instead of
    // this layout's root, and bind needs the root. The parent is still passed so it can generate
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.map_community_activity, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCommunityActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids written with underscores, back_icon and title_text, map to the camel-case fields
      // backIcon and titleText. For these two, the field names do not match the R.id names.
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.cityNameView;
      LinearLayout cityNameView = ViewBindings.findChildViewById(rootView, id);
      if (cityNameView == null) {
        break missingId;
      }

      id = R.id.communityRv;
      RecyclerView communityRv = ViewBindings.findChildViewById(rootView, id);
      if (communityRv == null) {
        break missingId;
      }

      id = R.id.confirm;
      CheckBox confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.mapView;
      // Lookup order decides which id is reported: if mapView and topView were both missing, the
      // error would name mapView, because the block breaks at the first null.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException here, after
      // all twelve lookups have succeeded.
      return new MapCommunityActivityBinding((RelativeLayout) rootView, backIcon, bottomView,
          cityName, cityNameView, communityRv, confirm, keyword, location, mapView, statusBar,
          titleText, topView);
    }
    // getResourceName gives the package-qualified name, for example
    // "com.sysaza.app:id/topView", which makes the message identify the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
